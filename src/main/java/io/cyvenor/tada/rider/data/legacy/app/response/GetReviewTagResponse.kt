/*
 * Carries review tags parsed by Gson and passes them through an Android Parcel, and picks which
 * tags suit a given rating. Creator.createFromParcel must read fields in the order writeToParcel
 * writes them: a presence int and a double for each threshold, then the tag count and each tag.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetReviewTagResponse(
    @SerializedName("showNegativeLte")
    val showNegativeLte: Double?,
    @SerializedName("showPositiveGte")
    val showPositiveGte: Double?,
    @SerializedName("tags")
    val tags: List<ReviewTag>
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetReviewTagResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetReviewTagResponse> {
        override fun createFromParcel(source: Parcel): GetReviewTagResponse {
            // A leading 0 means the threshold was null and no double follows; any other value
            // means a double follows.
            val showNegativeLte = if (source.readInt() == 0) null else source.readDouble()
            val showPositiveGte = if (source.readInt() == 0) null else source.readDouble()
            val size = source.readInt()
            val tags = ArrayList<ReviewTag>(size)
            for (i in 0 until size) {
                tags.add(ReviewTag.CREATOR.createFromParcel(source))
            }
            return GetReviewTagResponse(showNegativeLte, showPositiveGte, tags)
        }

        override fun newArray(size: Int): Array<GetReviewTagResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The negative check runs first, so if both thresholds match, the negative tags win; a null
     * threshold never matches. Example: thresholds 2.0 and 4.0 give negative tags for 2.0,
     * positive tags for 4.5 and an empty list for 3.0.
     */
    fun getProperReviewTags(rating: Double): List<ReviewTag> = when {
        showNegativeLte?.let { rating <= it } ?: false -> tags.filter { it.negative }
        showPositiveGte?.let { rating >= it } ?: false -> tags.filter { it.positive }
        else -> emptyList()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (showNegativeLte == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(showNegativeLte)
        }
        if (showPositiveGte == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(showPositiveGte)
        }
        writeInt(tags.size)
        for (tag in tags) {
            tag.writeToParcel(this, flags)
        }
    }
}
