/*
 * Holds a news article with its creation time in epoch milliseconds and a list of NewsContent
 * items. createdTime formats that instant as a date string. Parceling is written by hand: two
 * strings, then the long, then a count followed by each content item. The read side in Creator
 * depends on that exact order and on the count coming before the items.
 */
package io.cyvenor.tada.rider.model.response


import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.data.legacy.app.response.NewsContent

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

data class GetNewsDetailResponse(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("createdAtMillis") val createdAtMillis: Long,
    @SerializedName("contents") val contents: List<NewsContent>
) : Parcelable {
    /**
     * Formats the instant in the default time zone, so the shown day can vary with the device's
     * zone.
     */
    val createdTime: String
        get() = DateTime(createdAtMillis).toString("yyyy.MM.dd")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetNewsDetailResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetNewsDetailResponse> {
        override fun createFromParcel(parcel: Parcel): GetNewsDetailResponse {
            return GetNewsDetailResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                mutableListOf<NewsContent>().apply {
                    // Reads the count written by writeToParcel, then decodes that many items
                    // through the CREATOR that parcelableCreator finds for NewsContent.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<NewsContent>().createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<GetNewsDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeLong(createdAtMillis)
        // The size goes first so the reader knows how many items follow; the items are written
        // without a type marker, so the reader must already know they are NewsContent.
        with(contents) {
            parcel.writeInt(size)
            forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
