/*
 * Declares a lock that is taken by suspending and released by its owner.
 */
package sync

interface Mutex {

    suspend fun lock(owner: Any?)

    fun unlock(owner: Any?)
}
