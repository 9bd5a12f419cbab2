/*
 * Carries a visit type's name and key, read from JSON by Gson and passed between Android
 * components as a Parcelable.
 */
package com.melrezo.network.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VisitType(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("VisitKey")
    val visitKey: String?
):Parcelable{
    /**
     * Reads the fields in the same order that writeToParcel writes them; changing either order
     * would swap name and visitKey.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write each field of the class to the parcel
        parcel.writeString(name)
        parcel.writeString(visitKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this CREATOR to rebuild VisitType objects and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<VisitType> {
        override fun createFromParcel(parcel: Parcel): VisitType {
            return VisitType(parcel)
        }

        override fun newArray(size: Int): Array<VisitType?> {
            return arrayOfNulls(size)
        }
    }
}
