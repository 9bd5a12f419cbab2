/*
 * Observer for subscription, values, errors and completion, used by ObservableSource.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface ValueObserver<T> {

    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onComplete();

    void onNext(T arg);
}
