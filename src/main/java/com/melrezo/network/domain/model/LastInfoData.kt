package com.melrezo.network.domain.model

import android.os.Parcelable
import android.util.Base64
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize writes all four constructor fields, private ones included, to the Parcel.
 */
@Parcelize
data class LastInfoData(
    @SerializedName("LastAccountNumber")
    private val lastAccountNumber: String?,
    @SerializedName("LastBankId")
    val lastBankId: String?,
    @SerializedName("LastIBAN")
    private val lastIBAN: String?,
    @SerializedName("LastVisitType")
    val lastVisitType: String?
) : Parcelable {

    // Account number and IBAN are stored URL-safe Base64 encoded; an empty string is
    // returned when the value is missing or cannot be decoded.
    fun getDecodedAccountNumber(): String {
        var s = ""
        try {
            // URL_SAFE reads '-' and '_' in place of '+' and '/'.
            val bytes = Base64.decode(lastAccountNumber, Base64.URL_SAFE or Base64.NO_WRAP)
            s = String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
        }
        return s
    }

    /**
     * Same decoding and empty-string fallback, applied to lastIBAN.
     */
    fun getDecodedIban(): String {
        var s = ""
        try {
            val bytes = Base64.decode(lastIBAN, Base64.URL_SAFE or Base64.NO_WRAP)
            s = String(bytes, Charsets.UTF_8)
        } catch (e: Exception) {
        }
        return s
    }
}
