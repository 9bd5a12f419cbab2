/*
 * Describes one CalviTixDetailsX record from JSON: bank and subscriber fields as strings, a list
 * of uploaded files and a visit type. Two computed properties decode the Base64 bank account
 * number and IBAN on each read, and return an empty string when decoding fails. writeToParcel
 * writes eleven strings, then the file count with each file's data, then visitType. CREATOR reads
 * them back in that order, so both must change together or every later field misaligns.
 */
package com.melrezo.network.domain.model

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import com.google.gson.annotations.SerializedName

data class CalviTixDetailsX(
    @SerializedName("Bank")
    val bank: String,
    @SerializedName("BankAccountNumber")
    val bankAccountNumber: String,
    @SerializedName("BankId")
    val bankId: String,
    @SerializedName("CalviTixId")
    val calviTixId: String,
    @SerializedName("IBAN")
    val iBAN: String,
    @SerializedName("LogDate")
    val logDate: String,
    @SerializedName("Status")
    val status: String,
    @SerializedName("StatusId")
    val statusId: String,
    @SerializedName("SubscriberNameAr")
    val subscriberNameAr: String,
    @SerializedName("SubscriberNameEn")
    val subscriberNameEn: String,
    @SerializedName("SubscriberNumber")
    val subscriberNumber: String,
    @SerializedName("UploadedFiles")
    val uploadedFiles: List<UploadedFiles>,
    @SerializedName("VisitType")
    val visitType: String
) : Parcelable {

    // Decode Base64 Bank Account Number
    val decodedBankAccountNumber: String
        get() {
            // Recomputed on every access, using the URL-safe Base64 alphabet ('-' and '_' instead
            // of '+' and '/'). If decoding throws, the catch returns an empty string, so callers
            // cannot tell malformed input from an empty value.
            return try {
                val decodedBytes = Base64.decode(bankAccountNumber, Base64.URL_SAFE or Base64.NO_WRAP)
                String(decodedBytes, Charsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }

    // Decode Base64 IBAN Number
    val decodedIban: String
        get() {
            return try {
                // Uses the same decoding and empty-string fallback as decodedBankAccountNumber,
                // applied to the raw iBAN field.
                val decodedBytesIban = Base64.decode(iBAN, Base64.URL_SAFE or Base64.NO_WRAP)
                String(decodedBytesIban, Charsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bank)
        // The raw encoded values are parcelled, not the decoded ones, so the receiving side
        // decodes them again.
        out.writeString(bankAccountNumber)
        out.writeString(bankId)
        out.writeString(calviTixId)
        out.writeString(iBAN)
        out.writeString(logDate)
        out.writeString(status)
        out.writeString(statusId)
        out.writeString(subscriberNameAr)
        out.writeString(subscriberNameEn)
        out.writeString(subscriberNumber)
        // The file count sits between subscriberNumber and visitType. createFromParcel reads it at
        // the same point to know how many UploadedFiles records follow.
        out.writeInt(uploadedFiles.size)
        for (files in uploadedFiles) {
            files.writeToParcel(out, flags)
        }
        out.writeString(visitType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CalviTixDetailsX> = object : Parcelable.Creator<CalviTixDetailsX> {
            override fun createFromParcel(parcel: Parcel): CalviTixDetailsX {
                // Each !! asserts a non-null string. A null read, such as from a misaligned
                // parcel, throws NullPointerException.
                val bank = parcel.readString()!!
                val bankAccountNumber = parcel.readString()!!
                val bankId = parcel.readString()!!
                val calviTixId = parcel.readString()!!
                val iBAN = parcel.readString()!!
                val logDate = parcel.readString()!!
                val status = parcel.readString()!!
                val statusId = parcel.readString()!!
                val subscriberNameAr = parcel.readString()!!
                val subscriberNameEn = parcel.readString()!!
                val subscriberNumber = parcel.readString()!!
                val fileCount = parcel.readInt()
                val uploadedFiles = ArrayList<UploadedFiles>(fileCount)
                var index = 0
                while (index != fileCount) {
                    uploadedFiles.add(parcelCreator<UploadedFiles>().createFromParcel(parcel))
                    index++
                }
                val visitType = parcel.readString()!!
                return CalviTixDetailsX(
                    bank,
                    bankAccountNumber,
                    bankId,
                    calviTixId,
                    iBAN,
                    logDate,
                    status,
                    statusId,
                    subscriberNameAr,
                    subscriberNameEn,
                    subscriberNumber,
                    uploadedFiles,
                    visitType
                )
            }

            override fun newArray(size: Int): Array<CalviTixDetailsX?> {
                return arrayOfNulls(size)
            }
        }
    }
}
