// Stands in for firebase-perf's proto of a session-level metric (R8 name i_2) (firebase-perf is not served).
package com.google.firebase.perf.v1;

public class i_2 {
}
