/*
 * Holds a bank's id and name, read from Gson keys "Id" and "Name" and passed between components
 * through a Parcel.
 */
package com.melrezo.network.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Bank(
    @SerializedName("Id") val id: String?,
    @SerializedName("Name") val name: String?
) : Parcelable {

    /**
     * The write order (id, then name) must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            // Arguments are evaluated left to right, so the first string read becomes id.
            return Bank(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }
}
