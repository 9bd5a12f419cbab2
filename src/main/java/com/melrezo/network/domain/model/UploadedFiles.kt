package com.melrezo.network.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2
import java.io.File

/**
 * files carries no b_2 name, yet Parcelize still writes it to the Parcel as a Serializable.
 */
@Parcelize
data class UploadedFiles(
    @b_2("FileName")
    val fileName: String? = null,
    @b_2("FilePath")
    val filePath: String? = null,
    @b_2("FileType")
    val fileType: String? = null,
    @b_2("Id")
    val id: String? = null,
    @b_2("LogDate")
    private val logDate: String? = null,
    var files: File? = null
) : Parcelable
