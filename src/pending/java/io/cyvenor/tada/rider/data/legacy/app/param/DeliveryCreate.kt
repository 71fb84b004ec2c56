package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import i6.c_2
import io.cyvenor.tada.rider.data.legacy.app.DeliverySizeAndCount

/**
 * Parcelable request body. Field order here doubles as the parcel layout, because the creator
 * passes values positionally in declaration order.
 */
data class DeliveryCreate(
    @c_2("id") val id: String? = null,
    @c_2("parcelId") val parcelId: String? = null,
    @c_2("region") val region: String,
    @c_2("isMold") val isMold: Boolean = false,
    @c_2("moldSizeAndCount") val moldSizeAndCount: List<DeliverySizeAndCount>? = null,
    @c_2("timeRequested") val timeRequested: String? = null,
    @c_2("timezone") var timezone: String? = null,
    @c_2("size") val size: String? = null,
    @c_2("priority") val priority: Int,
    @c_2("priceParcel") val priceParcel: Double? = null,
    @c_2("priceParcelCurrency") val priceParcelCurrency: String? = null,
    @c_2("priceParcelType") val priceParcelType: Int? = null,
    @c_2("priceDeliveryType") val priceDeliveryType: Int? = null,
    @c_2("senderPaymentMethod")
    val senderPaymentMethod: String,
    @c_2("userFromUUID")
    val userFromUUID: String,
    @c_2("userFromName")
    val userFromName: String? = null,
    @c_2("userFromPhone")
    val userFromPhone: String? = null,
    @c_2("userToUUID")
    val userToUUID: String? = null,
    @c_2("userToName")
    val userToName: String,
    @c_2("userToPhone")
    val userToPhone: String,
    @c_2("locationFromDefault")
    val locationFromDefault: Boolean,
    @c_2("locationFromUUID")
    val locationFromUUID: String? = null,
    @c_2("locationFromName")
    val locationFromName: String? = null,
    @c_2("locationFromAddress")
    val locationFromAddress: String? = null,
    @c_2("locationFromLat")
    val locationFromLat: Double? = null,
    @c_2("locationFromLng")
    val locationFromLng: Double? = null,
    @c_2("locationFromGooglePlaceId")
    val locationFromGooglePlaceId: String? = null,
    @c_2("locationFromDetail")
    val locationFromDetail: String? = null,
    @c_2("locationToUUID")
    val locationToUUID: String? = null,
    @c_2("locationToName")
    val locationToName: String? = null,
    @c_2("locationToAddress")
    val locationToAddress: String? = null,
    @c_2("locationToLat")
    val locationToLat: Double? = null,
    @c_2("locationToLng")
    val locationToLng: Double? = null,
    @c_2("locationToGooglePlaceId")
    val locationToGooglePlaceId: String? = null,
    @c_2("locationToDetail")
    val locationToDetail: String? = null,
    @c_2("commentToDriver")
    val commentToDriver: String? = null,
    @c_2("commentFromAdmin")
    val commentFromAdmin: String? = null,
    @c_2("tagging")
    val tagging: Tagging? = null
) : Parcelable {

    // Every write must stay in the exact order and shape that createFromParcel reads. Adding,
    // removing or reordering a field on one side only shifts all later reads.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(parcelId)
        parcel.writeString(region)
        parcel.writeInt(if (isMold) 1 else 0)
        // The list is written as a presence int (0 = null, 1 = present), then a count, then each
        // element.
        if (moldSizeAndCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0, so it reads back as an empty list, not null.
            parcel.writeInt(moldSizeAndCount.size)
            moldSizeAndCount.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(timeRequested)
        parcel.writeString(timezone)
        parcel.writeString(size)
        parcel.writeInt(priority)
        // Nullable primitives get a presence int before the value. For example, 12.5 writes 1 then
        // 12.5, while null writes only 0 and no double slot.
        if (priceParcel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceParcel)
        }
        parcel.writeString(priceParcelCurrency)
        if (priceParcelType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceParcelType)
        }
        if (priceDeliveryType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceDeliveryType)
        }
        parcel.writeString(senderPaymentMethod)
        parcel.writeString(userFromUUID)
        parcel.writeString(userFromName)
        parcel.writeString(userFromPhone)
        parcel.writeString(userToUUID)
        parcel.writeString(userToName)
        parcel.writeString(userToPhone)
        // Booleans travel as ints: 1 for true, 0 for false.
        parcel.writeInt(if (locationFromDefault) 1 else 0)
        parcel.writeString(locationFromUUID)
        parcel.writeString(locationFromName)
        parcel.writeString(locationFromAddress)
        if (locationFromLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationFromLat)
        }
        if (locationFromLng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationFromLng)
        }
        parcel.writeString(locationFromGooglePlaceId)
        parcel.writeString(locationFromDetail)
        parcel.writeString(locationToUUID)
        parcel.writeString(locationToName)
        parcel.writeString(locationToAddress)
        if (locationToLat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationToLat)
        }
        if (locationToLng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(locationToLng)
        }
        parcel.writeString(locationToGooglePlaceId)
        parcel.writeString(locationToDetail)
        parcel.writeString(commentToDriver)
        parcel.writeString(commentFromAdmin)
        // Tagging follows the same presence-int rule as the other nullable fields and is written
        // last.
        if (tagging == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tagging.writeToParcel(parcel, flags)
        }
    }

    // Returning 0 declares no special contents such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryCreate> {
            override fun createFromParcel(parcel: Parcel): DeliveryCreate {
                // Arguments are positional, so they must follow the constructor's declaration
                // order. readString()!! on region, senderPaymentMethod, userFromUUID, userToName
                // and userToPhone throws if the parcel holds null there.
                return DeliveryCreate(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    {
                        // Only 0 maps to null. Any other value means a count and elements follow.
                        val moldSizeAndCountIsNull = parcel.readInt()
                        if (moldSizeAndCountIsNull == 0) null
                        else {
                            // The count read here sizes the list and drives how many
                            // DeliverySizeAndCount records are consumed.
                            val size = parcel.readInt()
                            val list = ArrayList<DeliverySizeAndCount>(size)
                            for (i in 0 until size) {
                                list.add(DeliverySizeAndCount.CREATOR.createFromParcel(parcel))
                            }
                            list
                        }
                    }.invoke(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    {
                        // The double is read only when the flag is non-zero, mirroring the write
                        // that skips it for null.
                        val priceIsNull = parcel.readInt()
                        if (priceIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    parcel.readString(),
                    {
                        val priceParcelTypeIsNull = parcel.readInt()
                        if (priceParcelTypeIsNull == 0) null else parcel.readInt()
                    }.invoke(),
                    {
                        val priceDeliveryTypeIsNull = parcel.readInt()
                        if (priceDeliveryTypeIsNull == 0) null else parcel.readInt()
                    }.invoke(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    {
                        val locationFromLatIsNull = parcel.readInt()
                        if (locationFromLatIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    {
                        val locationFromLngIsNull = parcel.readInt()
                        if (locationFromLngIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    {
                        val locationToLatIsNull = parcel.readInt()
                        if (locationToLatIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    {
                        val locationToLngIsNull = parcel.readInt()
                        if (locationToLngIsNull == 0) null else parcel.readDouble()
                    }.invoke(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    {
                        // Tagging is the last value, so nothing is read after it.
                        val taggingIsNull = parcel.readInt()
                        if (taggingIsNull == 0) null
                        else Tagging.CREATOR.createFromParcel(parcel)
                    }.invoke()
                )
            }

            // Slots start null. Callers fill them after allocation.
            override fun newArray(size: Int): Array<DeliveryCreate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
