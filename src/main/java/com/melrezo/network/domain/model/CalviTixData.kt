/*
 * Bundles banks, last info, subscribers, visit types and status fields mapped from Gson keys, and
 * flattens them into a Parcel. Write and read walk the fields in the same order, so one mismatch
 * misaligns every later read. Each list is written as a presence int, a size and then each
 * element's own fields; responseMessage alone has no flag, since writeString records a null
 * itself.
 */
package com.melrezo.network.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalviTixData(
    @SerializedName("Banks")
    val banks: List<Bank>?,

    @SerializedName("LastInfoData")
    val lastInfoData: LastInfoData?,

    @SerializedName("responseCode")
    private val responseCode: Int?,

    @SerializedName("responseMessage")
    private val responseMessage: String?,

    @SerializedName("SubscribersList")
    val subscribersList: List<Subscribers>?,

    @SerializedName("success")
    private val success: Boolean?,

    @SerializedName("VisitTypes")
    private val visitTypes: List<VisitType>?

) : Parcelable {

    // Each nullable value is preceded by a flag: 0 for null, 1 for present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes just one 0, and the reader then skips its size and elements.
        if (banks == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size lets the reader preallocate and loop exactly; two banks write 1, 2, then
            // both banks' fields.
            parcel.writeInt(banks.size)
            for (bank in banks) {
                // Elements carry no per-element flag, which the non-null element type allows.
                bank.writeToParcel(parcel, flags)
            }
        }

        if (lastInfoData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lastInfoData.writeToParcel(parcel, flags)
        }
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        parcel.writeString(responseMessage)
        if (subscribersList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subscribersList.size)
            for (s in subscribersList) {
                s.writeToParcel(parcel, flags)
            }
        }
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean has three states: null writes 0, false writes 1 then 0, true writes 1
            // then 1.
            parcel.writeInt(if (success) 1 else 0)
        }
        if (visitTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(visitTypes.size)
            for (type in visitTypes) {
                type.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalviTixData> {
        override fun createFromParcel(parcel: Parcel): CalviTixData {
            val banks: ArrayList<Bank>?
            if (parcel.readInt() == 0) {
                banks = null
            } else {
                val size = parcel.readInt()
                banks = ArrayList(size)
                // repeat reads exactly size elements, each consuming its own fields from the
                // Parcel.
                repeat(size) { banks.add(Bank.CREATOR.createFromParcel(parcel)) }
            }
            // LastInfoData's fields are read only when its flag is nonzero, matching the write
            // side.
            val lastInfoData = if (parcel.readInt() == 0) null else parcelCreator<LastInfoData>().createFromParcel(parcel)
            val responseCode = if (parcel.readInt() == 0) null else parcel.readInt()
            val responseMessage = parcel.readString()
            val subscribersList: ArrayList<Subscribers>?
            if (parcel.readInt() == 0) {
                subscribersList = null
            } else {
                val size = parcel.readInt()
                subscribersList = ArrayList(size)
                repeat(size) { subscribersList.add(parcelCreator<Subscribers>().createFromParcel(parcel)) }
            }
            // The second int is read only when the flag is present; any nonzero value means true.
            val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            var visitTypes: ArrayList<VisitType>? = null
            // Testing != 0 here gives the same result as the == 0 tests on the other lists.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<VisitType>(size)
                repeat(size) { list.add(VisitType.CREATOR.createFromParcel(parcel)) }
                visitTypes = list
            }
            // Constructor argument order matches the declared fields, not the read order, which
            // happens to be the same.
            return CalviTixData(banks, lastInfoData, responseCode, responseMessage, subscribersList, success, visitTypes)
        }

        override fun newArray(size: Int): Array<CalviTixData?> {
            return arrayOfNulls(size)
        }
    }
}
