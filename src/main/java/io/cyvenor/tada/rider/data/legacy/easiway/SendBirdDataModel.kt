/*
 * Turns a push data map into a parcelable chat message. newInstance parses the JSON under the
 * "sendbird" key with Gson, then overwrites sentTime and sendbirdMessage. The other getters map
 * raw strings to enums or decode the nested data JSON on each read.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import com.google.gson.Gson
import app.resource.ResourceHelper
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.param.ChatTranslateParam
import io.cyvenor.tada.rider.model.legacy.R
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class SendBirdDataModel(
        @SerializedName("message")
        private val _message: String?,
        @SerializedName("message_id")
        val messageId: Long,
        @SerializedName("custom_type")
        private val _custom_type: String?,
        @SerializedName("type")
        val _messageType: String,
        @SerializedName("channel")
        val channel: SendBirdChannel,
        @SerializedName("sender")
        val sender: SendBirdSender,
        @SerializedName("data")
        private val _data : String,
        var sentTime : String? = null,
        var sendbirdMessage : String
) : android.os.Parcelable {
    /**
     * Reparses _data through the data getter on every call and is true only when Gson returns a
     * non-null param.
     */
    private fun isPresetMessage() : Boolean = data != null

    val sendBirdMessageType: SendBirdMessageType?
        get() = SendBirdMessageType.fromName(_messageType)

    val sendBirdUserType: SendBirdUserType?
        get() = SendBirdUserType.fromName(_custom_type)

    val data: ChatTranslateParam?
        get() = Gson().fromJson(_data, ChatTranslateParam::class.java)
    /**
     * True only when translate data is present and the display text contains a line break.
     */
    fun isLocalizedMessage(): Boolean = isPresetMessage() && sendbirdMessage.contains("\n")

    companion object {
        private const val SENDBIRD_MSG_KEY = "sendbird"

        fun newInstance(dataMap: Map<String, String>, sentTime : Long, resourceProvider: ResourceHelper) : SendBirdDataModel {

            var sendbirdModel = Gson().fromJson(dataMap[SENDBIRD_MSG_KEY], SendBirdDataModel::class.java)
            // Formats epoch millis in the default zone as an am/pm marker plus 12-hour time, for
            // example "PM 03:05".
            sendbirdModel.sentTime = DateTime(sentTime).toString("a hh:mm")
            // MESG uses the message text, or generic new-message text when it is null; FILE gets
            // file text; ADMM and unknown types get the generic text.
            sendbirdModel.sendbirdMessage = when (sendbirdModel.sendBirdMessageType) {
                SendBirdMessageType.MESG -> sendbirdModel._message ?: resourceProvider.getStringById(R.string.push_notification_new_message)
                SendBirdMessageType.FILE -> resourceProvider.getStringById(R.string.file_push_message)
                else -> resourceProvider.getStringById(R.string.push_notification_new_message)
            }
            return sendbirdModel
        }
    }
}
