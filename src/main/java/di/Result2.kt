/*
 * Represents an operation's state as success with data, failure with an error, or loading.
 */
package di

import com.melrezo.network.utils.MelreZoError

sealed class Result2<out T> {
    data class Success<T>(val data: T) : Result2<T>()
    data class Failure(val error: MelreZoError) : Result2<Nothing>()
    object Loading : Result2<Nothing>()
}
