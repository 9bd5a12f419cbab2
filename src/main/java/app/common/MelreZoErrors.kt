/*
 * Lets any Throwable be turned into a MelreZoError through CommonUtils2.
 */
package app.common

import com.melrezo.network.utils.MelreZoError

fun Throwable.toMelreZoError(): MelreZoError = CommonUtils2.toMelreZoError(this)
