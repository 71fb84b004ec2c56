/*
 * Holds the full detail of one news entry, mapped by Gson from the JSON keys named in its
 * annotations, and lets it be written to and rebuilt from an Android Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. The contents list is
 * stored as a count followed by each NewsContentResponse's own parcel data, and is read back
 * through that type's CREATOR. Any added or reordered field must change on both sides.
 */
package io.cyvenor.tada.rider.data.network.inbox.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewsDetailResponse(
    @SerializedName("id") val id: String,
    @SerializedName("region") val region: String,
    @SerializedName("city") val city: String?,
    @SerializedName("locale") val locale: List<String>,
    @SerializedName("title") val title: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("thumbnailImage") val thumbnailImage: String?,
    @SerializedName("displayPriority") val displayPriority: Int,
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("createdAtMillis") val createdAtMillis: Long,
    @SerializedName("contents") val contents: List<NewsContentResponse>
) : Parcelable {
    /**
     * The !! reads throw if the parcel held null where a non-null field is expected; city and
     * thumbnailImage stay nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readInt().let { size ->
            ArrayList<NewsContentResponse>(size).apply {
                // size is the count written before the items, so two contents mean two reads, each
                // taking only that item's own fields.
                repeat(size) {
                    add(NewsContentResponse.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(region)
        parcel.writeString(city)
        parcel.writeStringList(locale)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(thumbnailImage)
        parcel.writeInt(displayPriority)
        // Booleans travel as ints; the reader treats any nonzero value as true.
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeLong(createdAtMillis)
        // The count must come before the items or the reader cannot tell where the list ends.
        parcel.writeInt(contents.size)
        contents.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsDetailResponse> {
        override fun createFromParcel(parcel: Parcel): NewsDetailResponse {
            return NewsDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<NewsDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
