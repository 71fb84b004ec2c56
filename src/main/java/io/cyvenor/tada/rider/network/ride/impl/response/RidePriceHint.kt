/*
 * Holds a price hint for a ride: a SimpleRoute from pick-up to destination, a fixed surge amount,
 * a currency, a surge multiplier and a flexible-price flag. It is mapped from JSON by the key
 * constants and carried as a Parcelable. The parcel layout starts with the route's own encoding,
 * written by SimpleRoute and read back by SimpleRoute.CREATOR. This class's fields follow it in a
 * fixed order.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RidePriceHint(
    @SerializedName(KEY_ROUTE) val pickUpToDestinationRoute: SimpleRoute,
    @SerializedName(KEY_SURGE_FIXED) var surgeFixed: Double,
    @SerializedName(KEY_CURRENCY) var currency: String,
    @SerializedName(KEY_SURGE_MULTIPLIER) var surgeMultiplier: Double,
    @SerializedName(KEY_FLEXIBLE) val flexiblePrice: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The route is non-null, so it gets no presence flag, and its writer must emit exactly
            // what SimpleRoute.CREATOR reads.
            pickUpToDestinationRoute.writeToParcel(this, flags)
            writeDouble(surgeFixed)
            // The reader uses !!, so a null currency makes unparcelling throw.
            writeString(currency)
            writeDouble(surgeMultiplier)
            writeInt(if (flexiblePrice) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<RidePriceHint> {
        override fun createFromParcel(parcel: Parcel): RidePriceHint {
            return RidePriceHint(
                SimpleRoute.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RidePriceHint?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val KEY_ROUTE = "pickUpToDestinationRoute"
        private const val KEY_SURGE_FIXED = "surgeFixed"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_SURGE_MULTIPLIER = "surgeMultiplier"
        private const val KEY_FLEXIBLE = "flexiblePrice"

        @JvmField
        val CREATOR: Parcelable.Creator<RidePriceHint> = Creator()
    }
}
