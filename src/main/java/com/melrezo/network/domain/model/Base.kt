/*
 * Carries a response's success flag, code and message through a Parcel; the repository builds it
 * from the feedback response.
 */
package com.melrezo.network.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Base(
    private val success: Boolean,
    private val responseCode: Int,
    var responseMessage: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, 1 for true and 0 for false.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeInt(responseCode)
        parcel.writeString(responseMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Base> {
        override fun createFromParcel(parcel: Parcel): Base {
            // Reads in write order; any nonzero first int becomes true, e.g. 1, 200, "ok" gives
            // Base(true, 200, "ok").
            return Base(parcel.readInt() != 0, parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Base?> {
            return arrayOfNulls(size)
        }
    }
}
