/*
 * Observer receiving a subscription, values and errors, with no completion callback.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface PartialObserver<T> {

    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onNext(T arg);
}
