/*
 * A source that delivers its result to a PartialObserver on subscribe.
 */
package app.rx;

public interface SingleSource<T> {

    void subscribe(PartialObserver<? super T> observer);
}
