/*
 * Base for single sources whose subscribe runs subscribeActual and turns any non-fatal failure
 * other than a NullPointerException into a NullPointerException with it as cause, without
 * reporting it to RxJavaPlugins.
 */
package app.rx;

public abstract class AbstractSource<T> implements SingleSource<T> {

    @Override
    public final void subscribe(PartialObserver<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.exceptions.Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    protected abstract void subscribeActual(PartialObserver<? super T> network);
}
