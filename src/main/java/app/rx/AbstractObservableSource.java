/*
 * Base for observable sources: subscribe rejects a null observer, then runs subscribeActual.
 */
package app.rx;

import java.util.Objects;

public abstract class AbstractObservableSource<T> implements ObservableSource<T> {

    @Override
    public final void subscribe(ValueObserver<? super T> observer) {
        Objects.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            io.reactivex.plugins.RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(ValueObserver<? super T> network);
}
