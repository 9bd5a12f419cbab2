// Stands in for firebase-perf's FirebasePerformance (firebase-perf is not served): the performance monitoring entry
// point.
package com.google.firebase.perf;

public class FirebasePerformance {
}
