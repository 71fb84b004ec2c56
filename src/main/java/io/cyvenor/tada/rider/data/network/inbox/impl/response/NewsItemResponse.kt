/*
 * Holds one summary row of a news list, mapped by Gson from the JSON keys in its annotations and
 * made Parcelable. The Parcel constructor reads the seven values in the same order writeToParcel
 * writes them, so the two must change together. PagingNewsResponse reads and writes its items
 * through this class.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsItemResponse(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("thumbnailImage") val thumbnailImage: String?,
    @SerializedName("displayPriority") val displayPriority: Int,
    @SerializedName("createdAtMillis") val createdAtMillis: Long,
    @SerializedName("unchecked") val unchecked: Boolean
) : Parcelable {
    /**
     * Only thumbnailImage may be null; the other strings use !! and throw on a null read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(thumbnailImage)
        parcel.writeInt(displayPriority)
        parcel.writeLong(createdAtMillis)
        // unchecked is stored as 1 or 0 and read back as nonzero equals true.
        parcel.writeInt(if (unchecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Paging code calls createFromParcel once per item while reading a page.
     */
    companion object CREATOR : Parcelable.Creator<NewsItemResponse> {
        override fun createFromParcel(parcel: Parcel): NewsItemResponse {
            return NewsItemResponse(parcel)
        }

        override fun newArray(size: Int): Array<NewsItemResponse?> {
            return arrayOfNulls(size)
        }
    }
}
