// Stands in for firebase-perf's PerfSession (firebase-perf is not served): one performance session, named by its id.
package com.google.firebase.perf.session;

public class PerfSession {
    public final String sessionId;

    public PerfSession(String sessionId) {
        this.sessionId = sessionId;
    }
}
