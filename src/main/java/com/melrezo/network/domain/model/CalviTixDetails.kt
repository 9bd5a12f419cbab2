/*
 * Bundles banks, one CalviTixDetailsX record, subscribers and visit types as Gson-mapped fields,
 * and parcels them by hand. writeToParcel writes each list as an int count followed by each
 * element's own parcel data, with the single record placed between banks and subscribers. CREATOR
 * rebuilds the object by reading in that same sequence.
 */
package com.melrezo.network.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalviTixDetails(
    @SerializedName("Banks")
    val banks: List<Bank>,
    @SerializedName("CalviTixDetails")
    val calviTixDetails: CalviTixDetailsX,
    @SerializedName("SubscribersList")
    val subscribersList: List<Subscribers>,
    @SerializedName("VisitTypes")
    val visitTypes: List<VisitType>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count written first tells createFromParcel how many Bank entries to read before the
        // details record starts.
        out.writeInt(banks.size)
        for (bank in banks) {
            // Elements carry no class name in the parcel, so the reader must call the matching
            // creator directly.
            bank.writeToParcel(out, flags)
        }
        calviTixDetails.writeToParcel(out, flags)
        out.writeInt(subscribersList.size)
        for (subscribers in subscribersList) {
            subscribers.writeToParcel(out, flags)
        }
        out.writeInt(visitTypes.size)
        for (visitType in visitTypes) {
            visitType.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalviTixDetails> = object : Parcelable.Creator<CalviTixDetails> {
            override fun createFromParcel(parcel: Parcel): CalviTixDetails {
                // Read in the same order as writeToParcel: banks, details, subscribers, visit types
                val bankCount = parcel.readInt()
                // Presized to the written count. For a count of 3, the loop below reads exactly
                // three Bank records and then moves on to the details record.
                val banks = ArrayList<Bank>(bankCount)
                var index = 0
                while (index != bankCount) {
                    banks.add(Bank.CREATOR.createFromParcel(parcel))
                    index++
                }
                val calviTixDetails = CalviTixDetailsX.CREATOR.createFromParcel(parcel)
                val subscribersCount = parcel.readInt()
                val subscribersList = ArrayList<Subscribers>(subscribersCount)
                index = 0
                while (index != subscribersCount) {
                    subscribersList.add(parcelCreator<Subscribers>().createFromParcel(parcel))
                    index++
                }
                val visitTypeCount = parcel.readInt()
                val visitTypes = ArrayList<VisitType>(visitTypeCount)
                index = 0
                while (index != visitTypeCount) {
                    visitTypes.add(VisitType.CREATOR.createFromParcel(parcel))
                    index++
                }
                return CalviTixDetails(banks, calviTixDetails, subscribersList, visitTypes)
            }

            override fun newArray(size: Int): Array<CalviTixDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
