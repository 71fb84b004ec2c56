/*
 * Holds the inbox unread state and incomplete items as read by Gson, and flattens them into a
 * Parcel. writeToParcel writes two flags, the item list, the optional count and one last flag in a
 * fixed order. Creator reads them back in exactly that order, so the two must change together.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InboxInfoResponse(
    @SerializedName("hasUnreadInboxItem")
    val hasUnreadInboxItem: Boolean,
    @SerializedName("hasUnreadNewsItem")
    val hasUnreadNewsItem: Boolean,
    @SerializedName("incompleteInboxItems")
    val incompleteInboxItems: List<InboxItemResponse>,
    @SerializedName("unreadCount")
    val unreadCount: Int? = null,
    @SerializedName("hasUnread")
    val hasUnread: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (hasUnreadInboxItem) 1 else 0)
        // The item list follows this flag as its count and then each item written by its own
        // writeToParcel. That format must match InboxItemResponse.CREATOR, which is used when
        // reading.
        writeInt(if (hasUnreadNewsItem) 1 else 0)
            .also {
                incompleteInboxItems.run {
                    writeInt(count())
                    forEach { it.writeToParcel(dest, flags) }
                }
            }
        // A presence marker keeps null apart from zero: null writes 0, while a count of 5 writes 1
        // then 5.
        unreadCount.let {
            if (it == null) writeInt(0)
            else with(writeInt(1)) {
                writeInt(it)
            }
        }
        writeInt(if (hasUnread) 1 else 0)
    }

    class Creator : Parcelable.Creator<InboxInfoResponse> {
        override fun createFromParcel(source: Parcel): InboxInfoResponse = InboxInfoResponse(
            hasUnreadInboxItem = source.readInt() != 0,
            hasUnreadNewsItem = source.readInt() != 0,
            incompleteInboxItems = ArrayList<InboxItemResponse>().apply {
                repeat(source.readInt()) { add(InboxItemResponse.CREATOR.createFromParcel(source)) }
            },
            unreadCount = if (source.readInt() == 0) null else source.readInt(),
            hasUnread = source.readInt() != 0
        )
        override fun newArray(size: Int): Array<InboxInfoResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxInfoResponse> = Creator()
    }
}
