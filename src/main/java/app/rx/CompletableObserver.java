/*
 * Callbacks for a source that signals only completion or an error.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

public interface CompletableObserver {

    void onError(Throwable error);

    void onSubscribe(Disposable disposable);

    void onComplete();
}
