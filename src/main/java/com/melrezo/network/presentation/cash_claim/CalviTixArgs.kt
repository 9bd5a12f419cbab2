/*
 * Carries the details entered for a claim between screens as a Parcelable: names, bank, IBAN,
 * account number, subscriber, uploaded files, visit type and removed file names. A parcel holds
 * values by position only, so writeToParcel and createFromParcel must keep the same field order.
 * Each nullable nested object, and the file list, is preceded by an int marker that is 0 when
 * absent and 1 when present, and the reader checks this marker before decoding.
 */
package com.melrezo.network.presentation.cash_claim

import android.os.Parcel
import android.os.Parcelable
import com.melrezo.network.domain.model.Bank
import com.melrezo.network.domain.model.Subscribers
import com.melrezo.network.domain.model.UploadedFiles
import com.melrezo.network.domain.model.parcelCreator

data class CalviTixArgs(
    var fullArabicName: String? = null,
    var fullEnglishName: String? = null,
    var bank: Bank? = null,
    var iban: String? = null,
    var accountNumber: String? = null,
    var subscriber: Subscribers? = null,
    var files: ArrayList<UploadedFiles>? = null,
    var visitType: String = "",
    var listOfRemovedFiles: ArrayList<String>? = null

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CalviTixArgs> {
        /**
         * Each nullable object is decoded only when its marker is nonzero, which keeps the read
         * position aligned with what the writer emitted.
         */
        override fun createFromParcel(parcel: Parcel): CalviTixArgs {
            return CalviTixArgs(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Bank.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelCreator<Subscribers>().createFromParcel(parcel),
                if (parcel.readInt() != 0)
                    ArrayList<UploadedFiles>().apply {
                        // For files, the marker is followed by the count and then that many
                        // records; for example, two files are written as 1, 2, record, record and
                        // read back into a list of size 2.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(parcelCreator<UploadedFiles>().createFromParcel(parcel))
                        }
                    }
                else null,
                parcel.readString()!!,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<CalviTixArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullArabicName)
        parcel.writeString(fullEnglishName)
        if (bank == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bank!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(iban)
        parcel.writeString(accountNumber)
        if (subscriber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            subscriber!!.writeToParcel(parcel, flags)
        }
        if (files == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(files!!.size)
            files!!.forEach { it.writeToParcel(parcel, flags) }
        }
        // visitType is non-null, so the reader's non-null assertion holds for parcels written
        // here.
        parcel.writeString(visitType)
        // writeStringList encodes null distinctly, so createStringArrayList on the read side
        // returns null rather than an empty list.
        parcel.writeStringList(listOfRemovedFiles)

    }
}
