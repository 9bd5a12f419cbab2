// Stands in for firebase-perf's NetworkRequestMetric proto (firebase-perf is not served).
package com.google.firebase.perf.v1;

public class NetworkRequestMetric {
}
