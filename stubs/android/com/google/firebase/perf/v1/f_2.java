// Stands in for firebase-perf's ApplicationInfo proto (R8 name f_2) (firebase-perf is not served).
package com.google.firebase.perf.v1;

public class f_2 {
}
