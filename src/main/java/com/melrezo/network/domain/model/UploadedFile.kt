/*
 * Describes one uploaded file, with its link, name, path, type, id and log date mapped from JSON
 * keys.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null and has no default, so Kotlin callers must pass all six.
 */
data class UploadedFile(
    @SerializedName("fileLink")
    private var fileLink: String,
    @SerializedName("fileName")
    var fileName: String,
    @SerializedName("filePath")
    var filePath: String,
    @SerializedName("fileType")
    var fileType: String,
    @SerializedName("id")
    private var id: String,
    @SerializedName("logDate")
    private var logDate: String
)
