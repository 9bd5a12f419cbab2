/*
 * Wraps a Body under the JSON key body, defaulting to an empty Body.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("body") var body: Body = Body()
)
