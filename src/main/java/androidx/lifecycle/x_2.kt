package androidx.lifecycle

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class x_2 : CoroutineDispatcher() {
    val c = h_2()

    /**
     * A dispatch is needed when the immediate main dispatcher needs one or when [c] reports false.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        Dispatchers.Main.immediate.isDispatchNeeded(context) || !c.a()

    /**
     * Hands the block to [c] directly when the immediate main dispatcher needs no dispatch and
     * [c] reports false; otherwise posts it through the immediate main dispatcher wrapped in [g_2].
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // Reads Main.immediate once so the check and the dispatch use the same dispatcher.
        val q = c
        val main = Dispatchers.Main.immediate
        // Mirrors isDispatchNeeded: q runs the block only when isDispatchNeeded would return
        // false.
        if (!main.isDispatchNeeded(context) && !q.a()) {
            q.c(block)
        } else {
            main.dispatch(context, g_2(q, block))
        }
    }
}
