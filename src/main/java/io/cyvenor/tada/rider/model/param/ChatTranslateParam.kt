/*
 * Holds an optional key and locale for Gson; both are null unless given.
 */
package io.cyvenor.tada.rider.model.param

import com.google.gson.annotations.SerializedName

data class ChatTranslateParam(
    @SerializedName("key")
    val key: String? = null,

    @SerializedName("locale")
    val locale: String? = null
)
