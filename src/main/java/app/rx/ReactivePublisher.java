package app.rx;

import qg.b_2;
import qg.c_2;

/**
 * Narrows qg.b_2 so that its f method takes a c_2 target.
 */
public interface ReactivePublisher<T> extends b_2<T> {
    @Override
    void f(c_2 target);
}
