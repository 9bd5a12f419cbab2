package perf.listener;

import com.google.firebase.perf.session.PerfSession;

/**
 * This interface helps to receive updates about performance sessions
 */
public interface PerfSessionListener {

    /**
     * @param perfSession the newly updated session
     */
    void onPerfSession(PerfSession perfSession);
}
