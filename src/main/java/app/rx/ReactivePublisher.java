package app.rx;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Narrows Publisher so that its subscribe method takes a raw Subscriber target.
 */
public interface ReactivePublisher<T> extends Publisher<T> {
    @Override
    void subscribe(Subscriber target);
}
