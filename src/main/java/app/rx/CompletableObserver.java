package app.rx;

import be.b_2;

/**
 * Observer with no values: it gets only subscription, error and completion signals.
 */
public interface CompletableObserver {

    void onError(Throwable error);

    void onSubscribe(b_2 disposable);

    void onComplete();
}
