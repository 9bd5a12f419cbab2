// Stands in for the measurement proto of a user attribute (play-services-measurement is not served).
package com.google.android.gms.internal.measurement;

public class p0_2 {
}
