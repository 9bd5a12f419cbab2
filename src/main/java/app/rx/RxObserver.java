/*
 * Observer for subscription, value, error and completion signals from a source.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface RxObserver<T> {

    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onComplete();

    void onNext(T arg);
}
