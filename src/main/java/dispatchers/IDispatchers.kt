/*
 * Keeps the dispatcher choice behind one call; AppDispatchers answers with Dispatchers.IO.
 */
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The context the repositories run their requests in (through flowOn).
 */
interface IDispatchers {
    fun dispatcher(): CoroutineDispatcher
}
