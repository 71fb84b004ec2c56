/*
 * Bundles the rating target, language and region id for a review tag request, writing them to a
 * Parcel by hand for passing between components.
 */
package io.cyvenor.tada.rider.core.domain.rate

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.RateTargetModel

data class GetReviewTagsParam(
    val targetModel: RateTargetModel,
    val lang: String,
    val regionId: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetModel.name)
        dest.writeString(lang)
        dest.writeInt(regionId)
    }

    companion object CREATOR : Parcelable.Creator<GetReviewTagsParam> {
        /**
         * Reads the enum name, language and region in the order writeToParcel writes them; an
         * unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            GetReviewTagsParam(
                RateTargetModel.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<GetReviewTagsParam?> = arrayOfNulls(size)
    }
}
