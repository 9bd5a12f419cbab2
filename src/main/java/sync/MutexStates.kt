/*
 * Defines internal marker symbols and wrapped tokens for the locked and unlocked states, plus a
 * factory that returns a kotlinx mutex. The suppression lets this file reach kotlinx's internal
 * Symbol and MutexImpl types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package sync

import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.MutexImpl

@JvmField
internal val unlockFail = Symbol("UNLOCK_FAIL")

@JvmField
internal val locked = Symbol("LOCKED")

@JvmField
internal val unlocked = Symbol("UNLOCKED")

@JvmField
internal val lockedToken =
    EmptyToken(locked)

@JvmField
internal val unlockedToken =
    EmptyToken(unlocked)

/**
 * Creates a new [Mutex] instance.
 * @param locked initial state of the mutex.
 */
@Suppress("FunctionName")
fun Mutex(locked: Boolean = false): Mutex {
    // Mutex here resolves to the imported kotlinx type, because explicit imports take precedence
    // over declarations in the same package. Passing locked = true returns a mutex that is already
    // held.
    return MutexImpl(locked = locked)
}
