/*
 * Holds a route together with its surge amounts, currency and flexible-price flag, and carries
 * them across Android Parcels. writeToParcel puts the route first and then the scalars, and
 * CREATOR reads them back in that same order, so any field change must be made in both places.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute

data class RidePriceHint(
        val pickUpToDestinationRoute: SimpleRoute,

        var surgeFixed: Double,
        var currency: String,
        var surgeMultiplier: Double,

        val flexiblePrice: Boolean


) : Parcelable {

    /**
     * Computed on every read: each access builds a new GoogleRoute from the route's duration,
     * distance and polyline.
     */
    val googleRoute: GoogleRoute get()= GoogleRoute(
            pickUpToDestinationRoute.durationSeconds,
            pickUpToDestinationRoute.distanceMeters,
            pickUpToDestinationRoute.encodedPolyLine)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pickUpToDestinationRoute.writeToParcel(parcel, flags)
        parcel.writeDouble(surgeFixed)
        parcel.writeString(currency)
        parcel.writeDouble(surgeMultiplier)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (flexiblePrice) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RidePriceHint> {
        override fun createFromParcel(parcel: Parcel): RidePriceHint {
            return RidePriceHint(
                    SimpleRoute.CREATOR.createFromParcel(parcel),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RidePriceHint?> {
            return arrayOfNulls(size)
        }
    }
}
