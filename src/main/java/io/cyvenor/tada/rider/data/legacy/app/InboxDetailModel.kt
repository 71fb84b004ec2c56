/*
 * Describes one inbox item read from JSON, with Gson matching keys by SerializedName, and lets it
 * pass between Android components as a Parcel. The dateTime property reformats the raw createTime
 * for display. writeToParcel and Creator.createFromParcel must agree on field order, including the
 * nested InboxAction, which is written inline.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class InboxDetailModel(
        @SerializedName("id") val id: String,
        @SerializedName("description") val description: String,
        @SerializedName("url") val url: String?,
        @SerializedName("html") val html: String?,
        @SerializedName("createTime") val createTime: String,
        @SerializedName("itemType") val itemType: Int,
        @SerializedName("read") val read: Boolean,
        @SerializedName("action") val action: InboxAction? = null,
        @SerializedName("topicIdentifier") val topicIdentifier: String?,
        @SerializedName("images") val images: List<String>?) : Parcelable {

    /**
     * Parses createTime as an ISO timestamp with Joda, moves it to the device's default zone, and
     * formats it as two-digit year/month/day plus 24-hour time; the value is recomputed on every
     * read.
     */
    val dateTime: String
        get() {
            var datePart = ""
            try {
                datePart = DateTime.parse(createTime)
                        .withZone(DateTimeZone.getDefault())
                        .toString("yy/MM/dd HH:mm")
            } catch (e: IllegalArgumentException) {
                // an unparseable createTime yields an empty string
            }

            return datePart
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(description)
            writeString(url)
            writeString(html)
            writeString(createTime)
            writeInt(itemType)
            writeInt(if (read) 1 else 0)

            // A presence flag comes before the action, and the action's own fields are written
            // straight into this parcel, so the reader must consume them before it reads
            // topicIdentifier.
            if (action == null) {
                writeInt(0)
            } else {
                writeInt(1)
                action.writeToParcel(dest, flags)
            }

            writeString(topicIdentifier)
            // A null list is written so that createStringArrayList reads it back as null, and a
            // non-null list comes back as an ArrayList.
            writeStringList(images)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxDetailModel> = Creator()
    }

    class Creator : Parcelable.Creator<InboxDetailModel> {
        override fun createFromParcel(parcel: Parcel): InboxDetailModel {
            parcel.run {
                return InboxDetailModel(
                        readString()!!,
                        readString()!!,
                        readString(),
                        readString(),
                        readString()!!,
                        readInt(),
                        readInt() != 0,
                        if (readInt() == 0) null else InboxAction.CREATOR.createFromParcel(parcel),
                        readString(),
                        createStringArrayList()
                )
            }
        }

        override fun newArray(size: Int): Array<InboxDetailModel?> {
            return arrayOfNulls(size)
        }
    }

}
