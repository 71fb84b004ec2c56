/*
 * Bundles the idle screen's data into one Parcelable value and writes it to a Parcel and back by
 * hand. writeToParcel and createFromParcel must keep the same order: destinations, then a banner
 * count and each banner, then two booleans stored as ints.
 */
package io.cyvenor.tada.rider.view.main.idlevn.domain

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.response.BannerModel
import io.cyvenor.tada.rider.model.RideDestinations

data class IdleVNContents(
    val lastRideDestinations: RideDestinations,
    val banners: List<BannerModel>,
    val productAvailable: Boolean,
    val showManagePaymentMethod: Boolean
) : Parcelable {
    class IdleVNContentsCreator : Parcelable.Creator<IdleVNContents> {
        override fun createFromParcel(parcel: Parcel): IdleVNContents {
            val lastRoute = RideDestinations.CREATOR.createFromParcel(parcel)

            // The count written by writeToParcel sets how many banners to read; a count of 2 reads
            // two BannerModel records before the flags.
            val bannerSize = parcel.readInt()
            val banners = ArrayList<BannerModel>(bannerSize)
            repeat(bannerSize) {
                banners.add(BannerModel.CREATOR.createFromParcel(parcel))
            }

            // Any non-zero int reads as true, matching the 1 or 0 written in writeToParcel.
            val productAvailable = parcel.readInt() != 0
            val showManagePaymentMethod = parcel.readInt() != 0

            return IdleVNContents(
                lastRoute,
                banners,
                productAvailable,
                showManagePaymentMethod
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<IdleVNContents?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        lastRideDestinations.writeToParcel(parcel, flags)

        parcel.writeInt(banners.size)
        for (banner in banners) {
            banner.writeToParcel(parcel, flags)
        }

        parcel.writeInt(if (productAvailable) 1 else 0)
        parcel.writeInt(if (showManagePaymentMethod) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable loading requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IdleVNContents> = IdleVNContentsCreator()
    }
}
