package app.rx;

import be.b_2;

/**
 * Observer without onComplete: it gets subscription, values and errors only.
 */
public interface PartialObserver<T> {

    void onError(Throwable error);

    void onSubscribe(b_2 disposable);

    void onNext(T arg);
}
