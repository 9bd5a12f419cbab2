/*
 * Collects a Flow only while the owner is started. init registers an observer that launches the
 * collection in the owner's lifecycleScope on each onStart and cancels it on onStop. So every
 * start begins a fresh collection that runs block for each emitted value.
 */
package di

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LifecycleBoundFlow<T>(
    owner: LifecycleOwner,
    val flow: Flow<T>,
    val block: suspend (T) -> Unit
) {
    /**
     * Holds the running collection between onStart and onStop; it is null while stopped.
     */
    private var job: Job? = null

    init {
        owner.lifecycle.addObserver(FlowObserver(this))
    }

    private inner class FlowObserver(private val lifecycleBoundFlow: LifecycleBoundFlow<T>) :
        DefaultLifecycleObserver {

        override fun onStart(owner: LifecycleOwner) {
            lifecycleBoundFlow.job =
                lifecycleBoundFlow.flow.onEach(lifecycleBoundFlow.block).launchIn(owner.lifecycleScope)
        }

        override fun onStop(owner: LifecycleOwner) {
            lifecycleBoundFlow.job?.cancel()
            // Clearing the field after cancel leaves no stale Job to cancel again on a later stop.
            lifecycleBoundFlow.job = null
        }
    }
}
