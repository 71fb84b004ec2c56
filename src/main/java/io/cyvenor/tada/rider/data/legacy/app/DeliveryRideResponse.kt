/*
 * Holds a ride with its deliveries, payment amounts, phase flags and counters, bound by Gson to
 * the JSON keys in the annotations, and copies it through an Android Parcel by hand. writeToParcel
 * and Creator.createFromParcel form one format and must change together. The reader consumes
 * exactly what the writer produced, in the same order. Booleans travel as 0/1 ints, each nullable
 * object or list is preceded by a 0/1 presence marker, and each list by its size. CREATOR exposes
 * the Creator under the name the Parcelable contract looks up.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The constructor defaults apply only when Kotlin code omits those arguments; createFromParcel
 * passes every argument, so after a parcel round trip each field holds whatever was written, not
 * its default.
 */
data class DeliveryRideResponse(
    @SerializedName("rideId")
    val rideId: String,
    @SerializedName("rideDetail")
    val rideDetail: RideModel,
    @SerializedName("deliveries")
    val deliveries: List<Delivery>,
    @SerializedName("depositPrice")
    val depositPrice: DeliveryPrice? = null,
    @SerializedName("depositNeeded")
    val depositNeeded: Boolean = false,
    @SerializedName("depositHoldedPrice")
    val depositHoldedPrice: DeliveryPrice? = null,
    @SerializedName("depositHolded")
    val depositHolded: Boolean = false,
    @SerializedName("cashReturnPrice")
    val cashReturnPrice: DeliveryPrice? = null,
    @SerializedName("cashReturnNeeded")
    val cashReturnNeeded: Boolean = false,
    @SerializedName("cashPayThroughPrice")
    val cashPayThroughPrice: DeliveryPrice? = null,
    @SerializedName("cashPayThroughNeeded")
    val cashPayThroughNeeded: Boolean = false,
    @SerializedName("isDirect")
    val isDirect: Boolean,
    @SerializedName("isThroughWarehouse")
    val isThroughWarehouse: Boolean,
    @SerializedName("isPickupPhase")
    val isPickupPhase: Boolean,
    @SerializedName("isDropoffPhase")
    val isDropoffPhase: Boolean,
    @SerializedName("isReturnPhase")
    val isReturnPhase: Boolean,
    @SerializedName("isAssignNeeded")
    val isAssignNeeded: Boolean,
    @SerializedName("isConfirmArrivalNeeded")
    val isConfirmArrivalNeeded: Boolean = true,
    @SerializedName("isConfirmDepartureNeeded")
    val isConfirmDepartureNeeded: Boolean,
    @SerializedName("isPickupRouteNeeded")
    val isPickupRouteNeeded: Boolean = true,
    @SerializedName("isDropoffRouteNeeded")
    val isDropoffRouteNeeded: Boolean = true,
    @SerializedName("isReturnRouteNeeded")
    val isReturnRouteNeeded: Boolean = true,
    @SerializedName("deliverySelected")
    val deliverySelected: List<Delivery>,
    @SerializedName("deliveryLocations")
    val deliveryLocations: List<DeliveryLocationResponse>?,
    @SerializedName("deliveryLocationSelected")
    val deliveryLocationSelected: List<DeliveryLocationResponse>?,
    @SerializedName("count")
    val count: Int,
    @SerializedName("countLocation")
    val countLocation: Int,
    @SerializedName("countSelectable")
    val countSelectable: Int,
    @SerializedName("countSelected")
    val countSelected: Int,
    @SerializedName("countConfirmNeeded")
    val countConfirmNeeded: Int,
    @SerializedName("countClearNeeded")
    val countClearNeeded: Int
) : Parcelable {
    // Returning 0 declares that the parcel contents carry no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Write order is the wire format, so adding, removing or reordering a step here needs the same
    // change in createFromParcel, or every later read shifts onto the wrong bytes.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.rideId)
        // rideDetail is non-null, so it is written inline with no presence marker, and the reader
        // calls RideModel's creator unconditionally.
        this.rideDetail.writeToParcel(dest, flags)
        // An empty list writes just the size 0 and no elements, so the reader's loop runs zero
        // times.
        dest.writeInt(this.deliveries.size)
        for (entry in this.deliveries) {
            entry.writeToParcel(dest, flags)
        }
        // A presence marker precedes each optional price: a null depositPrice writes a single 0,
        // and the reader then skips DeliveryPrice entirely; a present one writes 1 followed by its
        // own fields.
        if (this.depositPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.depositPrice.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.depositNeeded) 1 else 0)
        if (this.depositHoldedPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.depositHoldedPrice.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.depositHolded) 1 else 0)
        if (this.cashReturnPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.cashReturnPrice.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.cashReturnNeeded) 1 else 0)
        if (this.cashPayThroughPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.cashPayThroughPrice.writeToParcel(dest, flags)
        }
        dest.writeInt(if (this.cashPayThroughNeeded) 1 else 0)
        // The eleven phase and route flags are written in one fixed order that the reader mirrors
        // one-for-one.
        dest.writeInt(if (this.isDirect) 1 else 0)
        dest.writeInt(if (this.isThroughWarehouse) 1 else 0)
        dest.writeInt(if (this.isPickupPhase) 1 else 0)
        dest.writeInt(if (this.isDropoffPhase) 1 else 0)
        dest.writeInt(if (this.isReturnPhase) 1 else 0)
        dest.writeInt(if (this.isAssignNeeded) 1 else 0)
        // This flag defaults to true in the constructor, but the actual value is written here, so
        // a false survives the round trip.
        dest.writeInt(if (this.isConfirmArrivalNeeded) 1 else 0)
        dest.writeInt(if (this.isConfirmDepartureNeeded) 1 else 0)
        dest.writeInt(if (this.isPickupRouteNeeded) 1 else 0)
        dest.writeInt(if (this.isDropoffRouteNeeded) 1 else 0)
        dest.writeInt(if (this.isReturnRouteNeeded) 1 else 0)
        dest.writeInt(this.deliverySelected.size)
        for (entry in this.deliverySelected) {
            entry.writeToParcel(dest, flags)
        }
        // Nullable lists use both a marker and a size, keeping null and empty apart: null writes
        // 0, while an empty list writes 1 then 0.
        if (this.deliveryLocations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.deliveryLocations.size)
            for (entry in this.deliveryLocations) {
                entry.writeToParcel(dest, flags)
            }
        }
        if (this.deliveryLocationSelected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.deliveryLocationSelected.size)
            for (entry in this.deliveryLocationSelected) {
                entry.writeToParcel(dest, flags)
            }
        }
        // The counters are written as raw ints with no check against the list sizes they may
        // describe.
        dest.writeInt(this.count)
        dest.writeInt(this.countLocation)
        dest.writeInt(this.countSelectable)
        dest.writeInt(this.countSelected)
        dest.writeInt(this.countConfirmNeeded)
        dest.writeInt(this.countClearNeeded)
    }

    // Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
    class Creator : Parcelable.Creator<DeliveryRideResponse> {
        override fun createFromParcel(source: Parcel): DeliveryRideResponse {
            // The !! throws NullPointerException if the parcel yields a null string here, for
            // example when it was not produced by writeToParcel.
            val rideId = source.readString()!!
            val rideDetail = RideModel.CREATOR.createFromParcel(source)

            // The size sets the list's initial capacity; a negative value, as from a misaligned
            // parcel, makes ArrayList throw IllegalArgumentException.
            val deliveriesSize = source.readInt()
            val deliveries = ArrayList<Delivery>(deliveriesSize)
            for (i in 0 until deliveriesSize) {
                deliveries.add(Delivery.CREATOR.createFromParcel(source))
            }

            val isDepositPriceNonNull = source.readInt() != 0
            // parcelableCreator from kotlinx.parcelize obtains DeliveryPrice's creator from its
            // reified type, whereas the other nested types use their CREATOR fields directly.
            val depositPrice = if (isDepositPriceNonNull) parcelableCreator<DeliveryPrice>().createFromParcel(source) else null

            // Any non-zero int reads as true, so only an exact 0 gives false.
            val depositNeeded = source.readInt() != 0

            val isDepositHoldedPriceNonNull = source.readInt() != 0
            val depositHoldedPrice = if (isDepositHoldedPriceNonNull) parcelableCreator<DeliveryPrice>().createFromParcel(source) else null

            val depositHolded = source.readInt() != 0

            val isCashReturnPriceNonNull = source.readInt() != 0
            val cashReturnPrice = if (isCashReturnPriceNonNull) parcelableCreator<DeliveryPrice>().createFromParcel(source) else null

            val cashReturnNeeded = source.readInt() != 0

            val isCashPayThroughNonNull = source.readInt() != 0
            val cashPayThroughPrice = if (isCashPayThroughNonNull) parcelableCreator<DeliveryPrice>().createFromParcel(source) else null

            val cashPayThroughNeeded = source.readInt() != 0

            // These reads must stay in the same sequence as the flag writes; swapping two of them
            // still compiles, yet silently exchanges the flags' values.
            val isDirect = source.readInt() != 0
            val isThroughWarehouse = source.readInt() != 0
            val isPickupPhase = source.readInt() != 0
            val isDropoffPhase = source.readInt() != 0
            val isReturnPhase = source.readInt() != 0
            val isAssignNeeded = source.readInt() != 0
            val isConfirmArrivalNeeded = source.readInt() != 0
            val isConfirmDepartureNeeded = source.readInt() != 0
            val isPickupRouteNeeded = source.readInt() != 0
            val isDropoffRouteNeeded = source.readInt() != 0
            val isReturnRouteNeeded = source.readInt() != 0

            val deliverySelectedSize = source.readInt()
            val deliverySelectedList = ArrayList<Delivery>(deliverySelectedSize)
            for (i in 0 until deliverySelectedSize) {
                deliverySelectedList.add(Delivery.CREATOR.createFromParcel(source))
            }

            val isDeliveryLocationsNonNull = source.readInt() != 0
            // The list stays null unless the marker was non-zero, so a null written list comes
            // back null and not empty.
            var deliveryLocations: MutableList<DeliveryLocationResponse>? = null
            if (isDeliveryLocationsNonNull) {
                val deliveryLocationsSize = source.readInt()
                deliveryLocations = ArrayList(deliveryLocationsSize)
                for (i in 0 until deliveryLocationsSize) {
                    deliveryLocations.add(DeliveryLocationResponse.CREATOR.createFromParcel(source))
                }
            }

            val isDeliveryLocationSelectedNonNull = source.readInt() != 0
            var deliveryLocationSelected: MutableList<DeliveryLocationResponse>? = null
            if (isDeliveryLocationSelectedNonNull) {
                val deliveryLocationSelectedSize = source.readInt()
                deliveryLocationSelected = ArrayList(deliveryLocationSelectedSize)
                for (i in 0 until deliveryLocationSelectedSize) {
                    deliveryLocationSelected.add(DeliveryLocationResponse.CREATOR.createFromParcel(source))
                }
            }

            // The counters are the last six ints of the format, read in the order they were
            // written.
            val count = source.readInt()
            val countLocation = source.readInt()
            val countSelectable = source.readInt()
            val countSelected = source.readInt()
            val countConfirmNeeded = source.readInt()
            val countClearNeeded = source.readInt()

            // Arguments are positional and many adjacent parameters share the Boolean type, so the
            // order here must match the constructor's parameter list exactly.
            return DeliveryRideResponse(
                rideId,
                rideDetail,
                deliveries,
                depositPrice,
                depositNeeded,
                depositHoldedPrice,
                depositHolded,
                cashReturnPrice,
                cashReturnNeeded,
                cashPayThroughPrice,
                cashPayThroughNeeded,
                isDirect,
                isThroughWarehouse,
                isPickupPhase,
                isDropoffPhase,
                isReturnPhase,
                isAssignNeeded,
                isConfirmArrivalNeeded,
                isConfirmDepartureNeeded,
                isPickupRouteNeeded,
                isDropoffRouteNeeded,
                isReturnRouteNeeded,
                deliverySelectedList,
                deliveryLocations,
                deliveryLocationSelected,
                count,
                countLocation,
                countSelectable,
                countSelected,
                countConfirmNeeded,
                countClearNeeded
            )
        }

        /**
         * Part of the Parcelable.Creator contract; the array is only allocated, and every slot
         * starts null.
         */
        override fun newArray(size: Int): Array<DeliveryRideResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryRideResponse> = Creator()
    }
}
