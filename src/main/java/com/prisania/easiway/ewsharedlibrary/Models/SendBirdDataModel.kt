/*
 * Turns a push payload's JSON into a chat-message model, works out its notification text and
 * display time, and parcels it. newInstance parses the sendbird entry of the payload map with
 * Gson, then overwrites sentTime and sendbirdMessage based on the message type. The accessors
 * data, sendBirdMessageType and sendBirdUserType decode raw fields again on every read. Channel
 * and sender are written inline into the same parcel, so CREATOR must read them back at the same
 * positions.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import hm.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.param.ChatTranslateParam
import org.joda.time.DateTime

data class SendBirdDataModel(
    @SerializedName("message") private val _message: String?,
    @SerializedName("message_id") val messageId: Long,
    @SerializedName("custom_type") private val _custom_type: String?,
    @SerializedName("type") val _messageType: String,
    @SerializedName("channel") val channel: SendBirdChannel,
    @SerializedName("sender") val sender: SendBirdSender,
    @SerializedName("data") private val _data: String,
    var sentTime:String? = null,
    var sendbirdMessage:String
): Parcelable {

    /**
     * A new Gson parses the raw data string on each access; a null result makes isPresetMessage
     * false.
     */
    val data get() = Gson().fromJson(_data, ChatTranslateParam::class.java)

    /**
     * Null when the type name matches no SendBirdMessageType constant, which sends newInstance to
     * its else branch.
     */
    val sendBirdMessageType get() = SendBirdMessageType.fromName(_messageType)

    val sendBirdUserType get() = SendBirdUserType.fromName(_custom_type)

    private fun isPresetMessage() = data != null

    /**
     * True only for preset messages whose text contains a newline.
     */
    fun isLocalizedMessage() = isPresetMessage() && sendbirdMessage.contains("\n")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match CREATOR.createFromParcel, including the nested channel and
     * sender fields in between.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(_message)
        out.writeLong(messageId)
        out.writeString(_custom_type)
        out.writeString(_messageType)
        channel.writeToParcel(out, flags)
        sender.writeToParcel(out, flags)
        out.writeString(_data)
        out.writeString(sentTime)
        out.writeString(sendbirdMessage)
    }

    companion object {
        /**
         * Key of the payload map entry that holds the message JSON.
         */
        private const val SENDBIRD_MSG_KEY = "sendbird"

        @JvmField
        val CREATOR: Parcelable.Creator<SendBirdDataModel> = object : Parcelable.Creator<SendBirdDataModel> {
            override fun createFromParcel(parcel: Parcel): SendBirdDataModel {
                // The non-null asserts on the type, data and message strings throw if those were
                // written as null.
                return SendBirdDataModel(
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()!!,
                    SendBirdChannel.createFromParcel(parcel),
                    SendBirdSender.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SendBirdDataModel?> {
                return arrayOfNulls(size)
            }
        }

        // Parses the push payload and picks the notification text by message type.
        fun newInstance(dataMap: Map<String, String>, sentTime: Long, resourceProvider: ResourceProvider) : SendBirdDataModel {
            // Gson sets fields reflectively and skips Kotlin defaults and null checks, so sentTime
            // and sendbirdMessage are assigned in apply before the model is returned.
            val sendbirdModel =
                    Gson().fromJson(dataMap[SENDBIRD_MSG_KEY], SendBirdDataModel::class.java)
                            .apply {
                                // Formats epoch millis as the AM/PM marker followed by the 12-hour
                                // time, for example "AM 09:05".
                                this.sentTime = DateTime(sentTime).toString("a hh:mm")
                                // MESG uses the message text, or the generic new-message string
                                // when it is absent; FILE always uses the file string; ADMM or an
                                // unknown type gets the generic string.
                                this.sendbirdMessage = when(this.sendBirdMessageType){
                                    SendBirdMessageType.MESG -> {
                                        this._message ?: resourceProvider.getString(R.string.push_notification_new_message)
                                    }
                                    SendBirdMessageType.FILE -> {
                                        resourceProvider.getString(R.string.file_push_message)
                                    }
                                    else -> {
                                        resourceProvider.getString(R.string.push_notification_new_message)
                                    }
                                }
                            }
            return sendbirdModel
        }
    }
}
