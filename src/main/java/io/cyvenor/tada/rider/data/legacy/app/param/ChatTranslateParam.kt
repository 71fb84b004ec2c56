/*
 * Request body with an optional key and locale, both null unless given.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class ChatTranslateParam(

    @SerializedName("key")
    val key: String? = null,

    @SerializedName("locale")
    val locale: String? = null

)
