/*
 * Holds one page of news items together with Gson-mapped paging totals and first, last and empty
 * flags, and makes the page Parcelable. writeToParcel stores the counts, then the three flags as
 * ints, then the item count and each item. The Parcel constructor reads all of these back in the
 * same order, delegating each item to NewsItemResponse.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PagingNewsResponse(
    @SerializedName("totalPages") val totalPages: Int,
    @SerializedName("totalElements") val totalElements: Int,
    @SerializedName("first") val first: Boolean,
    @SerializedName("last") val last: Boolean,
    @SerializedName("empty") val empty: Boolean,
    @SerializedName("content") val content: List<NewsItemResponse>
) : Parcelable {
    /**
     * The three booleans are read in the order first, last, empty, matching the writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            ArrayList<NewsItemResponse>(size).apply {
                // With three items the writer stores 3 followed by three item blocks, so this loop
                // runs three times, each read consuming exactly one item.
                repeat(size) {
                    add(NewsItemResponse.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalPages)
        parcel.writeInt(totalElements)
        parcel.writeInt(if (first) 1 else 0)
        parcel.writeInt(if (last) 1 else 0)
        parcel.writeInt(if (empty) 1 else 0)
        // Write content.size before the items so the reader knows how many to build.
        parcel.writeInt(content.size)
        content.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PagingNewsResponse> {
        override fun createFromParcel(parcel: Parcel): PagingNewsResponse {
            return PagingNewsResponse(parcel)
        }

        override fun newArray(size: Int): Array<PagingNewsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
