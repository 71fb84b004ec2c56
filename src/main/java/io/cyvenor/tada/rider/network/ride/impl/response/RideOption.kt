/*
 * Describes one ride option with an optional id, a numeric type, a price with an optional currency
 * and original price, an optional name and two display flags. It is read from JSON through the key
 * constants and passed across Android components as a Parcelable. Creator.createFromParcel
 * rebuilds it by reading values in the same order writeToParcel wrote them. Nullable primitives
 * are written with a leading presence int so the reader knows whether a value follows.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideOption(
    @SerializedName(KEY_ID) val id: Long? = null,
    @SerializedName(KEY_TYPE) val type: Int,
    @SerializedName(KEY_PRICE) val price: Double,
    @SerializedName(KEY_CURRENCY) val currency: String? = null,
    @SerializedName(KEY_ORIGINAL_PRICE) val originalPrice: Double? = null,
    @SerializedName(KEY_NAME) val name: String? = null,
    @SerializedName(KEY_SHOULD_DISPLAY_ON_FINDING_RIDE_PAGE) val shouldDisplayOnFindingRidePage: Boolean = false,
    @SerializedName(KEY_SHOULD_DISPLAY_ON_ONGOING_RIDE_DETAIL) val shouldDisplayOnOngoingRideDetail: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A nullable Long cannot go straight into the parcel, so 0 marks null and 1 is
            // followed by the value. For example, id 42 writes 1 then 42, and a null id writes
            // only 0.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id)
            }
            writeInt(type)
            writeDouble(price)
            writeString(currency)
            // Uses the same presence-flag scheme as id, here followed by a double.
            if (originalPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(originalPrice)
            }
            // writeString accepts null itself, so currency and name need no presence flag.
            writeString(name)
            writeInt(if (shouldDisplayOnFindingRidePage) 1 else 0)
            writeInt(if (shouldDisplayOnOngoingRideDetail) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<RideOption> {
        override fun createFromParcel(parcel: Parcel): RideOption {
            // The argument order must match the write order exactly, because skipping or
            // reordering one read shifts every later field.
            return RideOption(
                if (parcel.readInt() == 0) null else parcel.readLong(), // id
                parcel.readInt(), // type
                parcel.readDouble(), // price
                parcel.readString(), // currency
                if (parcel.readInt() == 0) null else parcel.readDouble(), // originalPrice
                parcel.readString(), // name
                parcel.readInt() != 0, // shouldDisplayOnFindingRidePage
                parcel.readInt() != 0 // shouldDisplayOnOngoingRideDetail
            )
        }

        override fun newArray(size: Int): Array<RideOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val KEY_ID = "id"
        private const val KEY_TYPE = "type"
        private const val KEY_PRICE = "price"
        private const val KEY_CURRENCY = "currency"
        private const val KEY_ORIGINAL_PRICE = "originalPrice"
        private const val KEY_NAME = "name"
        private const val KEY_SHOULD_DISPLAY_ON_FINDING_RIDE_PAGE = "shouldDisplayOnFindingRidePage"
        private const val KEY_SHOULD_DISPLAY_ON_ONGOING_RIDE_DETAIL = "shouldDisplayOnOngoingRideDetail"

        /**
         * Exposed as a static field because Android finds the creator by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RideOption> = Creator()
    }
}
