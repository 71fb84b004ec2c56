package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

/**
 * item 하나를 리드처리할 경우
 * 보내는 파라미터
 */
data class MarkAsReadInboxItemParam(
        @SerializedName("topicIdentifier") val topicIdentifier: String?,
        @SerializedName("id") val id: String?
)
