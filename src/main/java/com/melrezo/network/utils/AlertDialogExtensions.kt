/*
 * Wraps lazy initialization with no synchronization, so only safe from one thread.
 */
package com.melrezo.network.utils

import kotlin.LazyThreadSafetyMode

fun <T> lazyFast(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { initializer() }
}
