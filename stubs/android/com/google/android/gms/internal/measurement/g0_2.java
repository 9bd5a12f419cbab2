// Stands in for the measurement proto of an event parameter (play-services-measurement is not served).
package com.google.android.gms.internal.measurement;

public class g0_2 {
}
