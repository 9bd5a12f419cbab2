package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

/**
 * Implementation of [CoroutineScope] that cancels its context on [Closeable.close]
 */
class d_2(context: CoroutineContext) : Closeable, CoroutineScope {
    override fun close() {
        // Cancels the Job in the context, if any; without one, close does nothing.
        coroutineContext.cancel()
    }

    override val coroutineContext: CoroutineContext = context
}
