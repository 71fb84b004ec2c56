/*
 * Carries one page of news items filled by Gson, together with its empty, first and last flags,
 * and makes the page Parcelable. Both sides use the same order: the item count, each item, then
 * the three flags.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetNewsResponse(
    @SerializedName("content")
    val content: List<News>,
    @SerializedName("empty")
    val empty: Boolean,
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("last")
    val last: Boolean
) : Parcelable {
    /**
     * This is the inverse of last, so a page whose last flag is false reports hasNext as true.
     */
    val hasNext get() = last.not()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(content.size)
        content.forEach { it.writeToParcel(dest, flags) }
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (empty) 1 else 0)
        dest.writeInt(if (first) 1 else 0)
        dest.writeInt(if (last) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetNewsResponse> {
            override fun createFromParcel(source: Parcel): GetNewsResponse {
                return source.run {
                    GetNewsResponse(
                        content = MutableList(readInt()) {
                            // Exactly as many items are read as the preceding count gives. News
                            // must read back everything its writeToParcel wrote, or the flags
                            // below would be read from the wrong position.
                            parcelableCreator<News>().createFromParcel(source)
                        },
                        empty = readInt() != 0,
                        first = readInt() != 0,
                        last = readInt() != 0
                    )
                }
            }

            override fun newArray(size: Int): Array<GetNewsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
