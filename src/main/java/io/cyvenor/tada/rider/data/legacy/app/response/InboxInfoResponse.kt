/*
 * Carries the inbox summary that Gson maps from JSON and makes it Parcelable so Android components
 * can pass it between them. writeToParcel writes the fields in a fixed order, and the nested
 * Creator reads them back in that same order, so adding or reordering a field means changing both
 * sides together.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel

data class InboxInfoResponse(
    @SerializedName("incompleteInboxItems")
    val incompleteInboxItems: List<InboxDetailModel>,
    @SerializedName("unreadCount")
    val unreadCount: Int? = null,
    @SerializedName("hasUnreadNewsItem")
    val hasUnreadNewsItem: Boolean,
    @SerializedName("hasUnreadInboxItem")
    val hasUnreadInboxItem: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the item count first so the reader knows how many nested items to rebuild with
        // repeat, including zero for an empty list.
        parcel.writeInt(incompleteInboxItems.size)
        incompleteInboxItems.forEach { it.writeToParcel(parcel, flags) }
        // A nullable int gets a presence flag: null writes only 0, while a count of 7 writes 1 and
        // then 7.
        if (unreadCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unreadCount)
        }
        // Booleans are stored as 1 or 0 and restored by testing for non-zero.
        parcel.writeInt(if (hasUnreadNewsItem) 1 else 0)
        parcel.writeInt(if (hasUnreadInboxItem) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InboxInfoResponse> {
        override fun createFromParcel(parcel: Parcel): InboxInfoResponse {
            return InboxInfoResponse(
                mutableListOf<InboxDetailModel>().apply {
                    repeat(parcel.readInt()) {
                        add(InboxDetailModel.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InboxInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxInfoResponse> = Creator()
    }
}
