/*
 * Holds one news item's detail, filled by Gson from the annotated JSON keys, and lets it pass
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order: id, title, creation millis, then a count followed by each
 * content entry.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class GetNewsDetailResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("createdAtMillis")
    val createdAtMillis: Long,
    @SerializedName("contents")
    val contents: List<NewsContent>
) : Parcelable {

    /**
     * This is formatted again on every access, using Joda's default time zone, as a four-digit
     * year, two-digit month and two-digit day separated by dots.
     */
    val createdTime: String
        get() = DateTime(createdAtMillis).toString("yyyy.MM.dd")

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeLong(createdAtMillis)
        dest.writeInt(contents.size)
        contents.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetNewsDetailResponse> {
            override fun createFromParcel(source: Parcel): GetNewsDetailResponse {
                return source.run {
                    GetNewsDetailResponse(
                        id = readString()!!,
                        title = readString()!!,
                        createdAtMillis = readLong(),
                        contents = MutableList(readInt()) {
                            // Each pass reads one entry that NewsContent.writeToParcel wrote, in
                            // list order, up to the count read just before.
                            parcelableCreator<NewsContent>().createFromParcel(source)
                        }
                    )
                }
            }

            override fun newArray(size: Int): Array<GetNewsDetailResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
