/*
 * Wraps the optional banner list and parcels it as a presence flag, then a count, then each
 * BannerModel in order. This layout keeps a null list and an empty list distinct after a round
 * trip.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BannerResponse(
    @SerializedName("banners")
    val banners: List<BannerModel>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout is 0 for null; otherwise 1, then the size, then each banner body. For
        // example, two banners write 1, 2 and then the two bodies.
        if (banners == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(banners.size)
            banners.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerResponse> {
            override fun createFromParcel(parcel: Parcel): BannerResponse {
                return BannerResponse(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val listBanners = mutableListOf<BannerModel>()
                        // The range end is evaluated once when the loop starts, so the count is
                        // consumed before the first BannerModel body. A count of 0 adds nothing
                        // and yields an empty list rather than null.
                        for (i in 0 until parcel.readInt()) {
                            listBanners.add(
                                BannerModel.CREATOR.createFromParcel(parcel)
                            )
                        }
                        listBanners
                    }
                )
            }

            override fun newArray(size: Int): Array<BannerResponse?> = arrayOfNulls(size)
        }
    }
}
