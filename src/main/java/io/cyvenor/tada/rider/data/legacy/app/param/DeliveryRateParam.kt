/*
 * Carries a delivery rating, a list of integer tags and an optional comment as a Gson body under
 * the annotated keys and as a Parcelable. writeToParcel and createFromParcel must keep the same
 * order: rate, tag count, each tag, comment.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryRateParam(
    @SerializedName("rate")
    val rate: Double,
    @SerializedName("tags")
    val tags: List<Int>,
    @SerializedName("comment")
    val comment: String?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(rate)
        // The count goes first so createFromParcel knows how many ints to read back. An empty list
        // writes only 0.
        dest.writeInt(tags.size)
        tags.forEach { tag ->
            dest.writeInt(tag)
        }
        dest.writeString(comment)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeliveryRateParam> {
        override fun createFromParcel(parcel: Parcel) = DeliveryRateParam(
            rate = parcel.readDouble(),
            tags = MutableList(size = parcel.readInt()) {
                parcel.readInt()
            },
            comment = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DeliveryRateParam>(size)
    }
}
