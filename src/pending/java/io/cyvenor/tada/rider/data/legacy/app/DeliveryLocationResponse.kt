package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

/**
 * Written and read field by field in declaration order. writeToParcel and Creator.createFromParcel
 * must stay in step, since the parcel carries no field names.
 */
data class DeliveryLocationResponse(
        @c_2("userId")
        val userId: String?,
        @c_2("user")
        val user: User?,
        @c_2("location")
        val location: Location?,
        @c_2("locationFullAddress")
        val locationFullAddress: String?,
        @c_2("locationFromFullAddress")
        val locationFromFullAddress: String?,
        @c_2("status")
        val status: Int,
        @c_2("mold")
        val mold: DeliveryMold?,
        @c_2("deliveries")
        val deliveries: List<Delivery>,
        @c_2("rideFromIndex")
        val rideFromIndex: Int?,
        @c_2("rideToIndex")
        val rideToIndex: Int?,
        @c_2("rideReturnIndex")
        val rideReturnIndex: Int?,
        @c_2("priceForReceiver")
        val priceForReceiver: DeliveryPrice,
        @c_2("priceReturnForSender")
        val priceReturnForSender: DeliveryPrice,
        @c_2("pricePenaltyForSender")
        val pricePenaltyForSender: DeliveryPrice
    ) : Parcelable {

        /**
         * 0 declares no file descriptors among the written contents.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(userId)
            // Nullable objects get a presence int first: 0 means null and nothing follows, 1 means
            // the object's own fields follow.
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
            writeString(locationFullAddress)
            writeString(locationFromFullAddress)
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
            // A null index takes one int (0). A set index takes two, the flag 1 then the value.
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
            // The three prices are non-null and carry no presence flag.
            priceForReceiver.writeToParcel(this, flags)
            priceReturnForSender.writeToParcel(this, flags)
            pricePenaltyForSender.writeToParcel(this, flags)
        }

        class Creator : Parcelable.Creator<DeliveryLocationResponse> {
            override fun createFromParcel(source: Parcel): DeliveryLocationResponse {
                // readString can return null here, which userId accepts.
                val userId = source.readString()
                val user = if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source)
                val location = if (source.readInt() == 0) null else Location.CREATOR.createFromParcel(source)
                val locationFullAddress = source.readString()
                val locationFromFullAddress = source.readString()
                val status = source.readInt()
                val mold = if (source.readInt() == 0) null else DeliveryMold.CREATOR.createFromParcel(source)
                val deliveriesSize = source.readInt()
                // A negative size makes the ArrayList constructor throw. Zero gives an empty list.
                val deliveries = ArrayList<Delivery>(deliveriesSize)
                var index = 0
                while (index != deliveriesSize) {
                    deliveries.add(Delivery.CREATOR.createFromParcel(source))
                    index++
                }
                val rideFromIndex = if (source.readInt() == 0) null else source.readInt()
                val rideToIndex = if (source.readInt() == 0) null else source.readInt()
                val rideReturnIndex = if (source.readInt() == 0) null else source.readInt()
                // All three prices share one type, so reading them out of write order would swap
                // the amounts without any error.
                val priceCreator = DeliveryPrice.CREATOR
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

            override fun newArray(size: Int): Array<DeliveryLocationResponse?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryLocationResponse> = Creator()
        }
    }
