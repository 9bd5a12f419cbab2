/*
 * A source that pushes values to a ValueObserver on subscribe.
 */
package app.rx;

public interface ObservableSource<T> {

    void subscribe(ValueObserver<? super T> network);
}
