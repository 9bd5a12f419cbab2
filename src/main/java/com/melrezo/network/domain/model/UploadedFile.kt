package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * All six fields are non-null without defaults and must be supplied.
 */
data class UploadedFile(
    @b_2("fileLink")
    private var fileLink: String,
    @b_2("fileName")
    var fileName: String,
    @b_2("filePath")
    var filePath: String,
    @b_2("fileType")
    var fileType: String,
    @b_2("id")
    private var id: String,
    @b_2("logDate")
    private var logDate: String
)
