package app.rx;

import be.b_2;

/**
 * Same four callbacks as ValueObserver, kept as a separate type.
 */
public interface RxObserver<T> {

    void onError(Throwable error);

    void onSubscribe(b_2 disposable);

    void onComplete();

    void onNext(T arg);
}
