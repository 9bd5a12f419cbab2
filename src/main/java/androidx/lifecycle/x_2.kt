@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class x_2 : CoroutineDispatcher() {
    val c = DispatchQueue()

    /**
     * A dispatch is needed when the immediate main dispatcher needs one or when [c] reports false.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        Dispatchers.Main.immediate.isDispatchNeeded(context) || !c.canRun()

    /**
     * Hands the block to [c] directly when the immediate main dispatcher needs no dispatch and
     * [c] cannot run; otherwise posts it through the immediate main dispatcher to be enqueued.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Mirrors isDispatchNeeded: the queue takes the block at once only when isDispatchNeeded
        // would return false.
        c.dispatchAndEnqueue(context, block)
    }
}
