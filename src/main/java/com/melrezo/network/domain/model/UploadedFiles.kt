package com.melrezo.network.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * files carries no SerializedName, yet Parcelize still writes it to the Parcel as a Serializable.
 */
@Parcelize
data class UploadedFiles(
    @SerializedName("FileName")
    val fileName: String? = null,
    @SerializedName("FilePath")
    val filePath: String? = null,
    @SerializedName("FileType")
    val fileType: String? = null,
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("LogDate")
    private val logDate: String? = null,
    var files: File? = null
) : Parcelable
