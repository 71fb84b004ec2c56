/*
 * Holds a delivery location response mapped from JSON by Gson, and moves it between Android
 * components as a Parcelable with hand-written code. writeToParcel writes the fields in a fixed
 * order. Each nullable object or Int is preceded by a 0/1 presence flag. Creator.createFromParcel
 * reads the values back in exactly that order, so any field added, removed or reordered must
 * change in both places. Nested User, Location, DeliveryMold, Delivery and DeliveryPrice values
 * are written and read through their own Parcelable code.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryLocationResponse(
        @SerializedName("userId")
        val userId: String?,
        @SerializedName("user")
        val user: User?,
        @SerializedName("location")
        val location: Location?,
        @SerializedName("locationFullAddress")
        val locationFullAddress: String?,
        @SerializedName("locationFromFullAddress")
        val locationFromFullAddress: String?,
        @SerializedName("status")
        val status: Int,
        @SerializedName("mold")
        val mold: DeliveryMold?,
        @SerializedName("deliveries")
        val deliveries: List<Delivery>,
        @SerializedName("rideFromIndex")
        val rideFromIndex: Int?,
        @SerializedName("rideToIndex")
        val rideToIndex: Int?,
        @SerializedName("rideReturnIndex")
        val rideReturnIndex: Int?,
        @SerializedName("priceForReceiver")
        val priceForReceiver: DeliveryPrice,
        @SerializedName("priceReturnForSender")
        val priceReturnForSender: DeliveryPrice,
        @SerializedName("pricePenaltyForSender")
        val pricePenaltyForSender: DeliveryPrice
    ) : Parcelable {

        /**
         * Returning 0 declares that the parcel carries no special objects such as file
         * descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(userId)
            // A flag of 0 means null and 1 means present; the reader only tests for 0, so on the
            // reading side any nonzero flag counts as present.
            if (user == null) {
                writeInt(0)
            } else {
                writeInt(1)
                user.writeToParcel(this, flags)
            }
            if (location == null) {
                writeInt(0)
            } else {
                writeInt(1)
                location.writeToParcel(this, flags)
            }
            // Nullable strings need no flag here because Parcel.writeString accepts null and
            // readString gives it back as null.
            writeString(locationFullAddress)
            writeString(locationFromFullAddress)
            // status is non-null and is written bare, with no flag.
            writeInt(status)
            if (mold == null) {
                writeInt(0)
            } else {
                writeInt(1)
                mold.writeToParcel(this, flags)
            }
            // Size followed by the bare items, without per-item presence flags
            writeInt(deliveries.size)
            for (delivery in deliveries) {
                delivery.writeToParcel(this, flags)
            }
            // A nullable Int takes one or two ints: rideFromIndex = 3 writes 1 then 3, while null
            // writes only 0.
            if (rideFromIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rideFromIndex)
            }
            if (rideToIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rideToIndex)
            }
            if (rideReturnIndex == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(rideReturnIndex)
            }
            // The three prices are non-null and written without flags, so their byte layout is
            // whatever DeliveryPrice.writeToParcel produces.
            priceForReceiver.writeToParcel(this, flags)
            priceReturnForSender.writeToParcel(this, flags)
            pricePenaltyForSender.writeToParcel(this, flags)
        }

        class Creator : Parcelable.Creator<DeliveryLocationResponse> {
            override fun createFromParcel(source: Parcel): DeliveryLocationResponse {
                val userId = source.readString()
                // readInt consumes the presence flag; when it is 0, no object data follows and the
                // next field is read at once.
                val user = if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source)
                val location = if (source.readInt() == 0) null else Location.CREATOR.createFromParcel(source)
                val locationFullAddress = source.readString()
                val locationFromFullAddress = source.readString()
                val status = source.readInt()
                val mold = if (source.readInt() == 0) null else DeliveryMold.CREATOR.createFromParcel(source)
                val deliveriesSize = source.readInt()
                // The list is sized up front. The loop then reads exactly deliveriesSize items: a
                // size of 2 gives two createFromParcel calls, with index 0 then 1.
                val deliveries = ArrayList<Delivery>(deliveriesSize)
                var index = 0
                while (index != deliveriesSize) {
                    deliveries.add(Delivery.CREATOR.createFromParcel(source))
                    index++
                }
                // The second readInt runs only when the flag is nonzero, mirroring the one or two
                // ints the writer emitted.
                val rideFromIndex = if (source.readInt() == 0) null else source.readInt()
                val rideToIndex = if (source.readInt() == 0) null else source.readInt()
                val rideReturnIndex = if (source.readInt() == 0) null else source.readInt()
                // The DeliveryPrice creator is looked up once through kotlinx.parcelize and reused
                // for all three prices, read in the order they were written.
                val priceCreator = parcelableCreator<DeliveryPrice>()
                val priceForReceiver = priceCreator.createFromParcel(source)
                val priceReturnForSender = priceCreator.createFromParcel(source)
                val pricePenaltyForSender = priceCreator.createFromParcel(source)
                return DeliveryLocationResponse(
                        userId,
                        user,
                        location,
                        locationFullAddress,
                        locationFromFullAddress,
                        status,
                        mold,
                        deliveries,
                        rideFromIndex,
                        rideToIndex,
                        rideReturnIndex,
                        priceForReceiver,
                        priceReturnForSender,
                        pricePenaltyForSender
                )
            }

            /**
             * Supplies typed arrays when Parcel reads an array of this type.
             */
            override fun newArray(size: Int): Array<DeliveryLocationResponse?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryLocationResponse> = Creator()
        }
    }
