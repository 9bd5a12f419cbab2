package app.rx;

import be.b_2;

/**
 * Receives a disposable, values through onNext, and a final error or completion.
 */
public interface ValueObserver<T> {

    void onError(Throwable error);

    void onSubscribe(b_2 disposable);

    void onComplete();

    void onNext(T arg);
}
