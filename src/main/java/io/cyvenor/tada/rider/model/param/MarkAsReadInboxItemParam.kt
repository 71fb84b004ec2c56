/*
 * Holds two nullable fields for Gson. Either field may be null, and by default Gson leaves null
 * fields out of the JSON it writes.
 */
package io.cyvenor.tada.rider.model.param

import com.google.gson.annotations.SerializedName

data class MarkAsReadInboxItemParam(
        @SerializedName(value = "topicIdentifier")
        val topicIdentifier: String?,
        @SerializedName(value = "id")
        val id: String?
)
