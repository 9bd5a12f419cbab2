package com.melrezo.network.domain.model

import android.os.Parcelable

/** The CREATOR that the Parcelize plugin generates for [T]: Kotlin source cannot name it directly. */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> parcelCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
