/*
 * Carries a batch of deliveries together with optional ride, pricing, coupon, corporate and
 * payment fields. Gson maps the fields to JSON through the SerializedName keys, and the class can
 * be passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must keep exactly the same layout: a count, then each delivery, then two flagged numbers, then
 * six strings. CREATOR in the companion object is the static field the Android framework looks up
 * to rebuild instances.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryBulkCreateAndBookParam(

    @SerializedName("deliveries")
    val deliveries: List<DeliveryCreate>,

    @SerializedName("rideProductId")
    val rideProductId: Long? = null,

    @SerializedName("priceDistanceModifier")
    val priceDistanceModifier: Double? = null,

    @SerializedName("rideCouponCode")
    val rideCouponCode: String? = null,

    @SerializedName("corpTripReason")
    val corpTripReason: String? = null,

    @SerializedName("corpOnetimeCode")
    val corpOnetimeCode: String? = null,

    @SerializedName("corpTripTag")
    val corpTripTag: String? = null,

    @SerializedName("previousRideId")
    val previousRideId: String? = null,

    @SerializedName("paymentItemUuid")
    val paymentItemUuid: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The list size is written first so createFromParcel knows how many DeliveryCreate records
        // to read back; for an empty list, only the 0 is written.
        dest.writeInt(deliveries.size)
        deliveries.forEach {
            it.writeToParcel(dest, flags)
        }

        // Parcel has no nullable long, so a 0/1 marker int goes before the value: null writes just
        // 0, while 42 writes the pair 1, 42.
        if (rideProductId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(rideProductId)
        }

        // This uses the same marker scheme as rideProductId, so a modifier of 1.5 writes 1
        // followed by the double 1.5.
        if (priceDistanceModifier == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(priceDistanceModifier)
        }

        // writeString accepts null directly, so these six nullable strings need no presence
        // marker, but their order must match the readString calls in Creator.
        dest.writeString(rideCouponCode)
        dest.writeString(corpTripReason)
        dest.writeString(corpOnetimeCode)
        dest.writeString(corpTripTag)
        dest.writeString(previousRideId)
        dest.writeString(paymentItemUuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeliveryBulkCreateAndBookParam> {
        override fun createFromParcel(parcel: Parcel): DeliveryBulkCreateAndBookParam = parcel.run {
            // This reads the count written first and then that many deliveries, which leaves the
            // parcel at the rideProductId marker.
            val deliveriesSize = readInt()
            val deliveries = ArrayList<DeliveryCreate>(deliveriesSize)
            for (i in 0 until deliveriesSize) {
                deliveries.add(DeliveryCreate.CREATOR.createFromParcel(parcel))
            }
            // Kotlin evaluates arguments in the order they appear, so the reads below consume the
            // parcel in the same sequence writeToParcel produced.
            DeliveryBulkCreateAndBookParam(
                deliveries,
                rideProductId =
                if (readInt() == 0) {
                    null
                } else {
                    readLong()
                },
                priceDistanceModifier =
                if (readInt() == 0) {
                    null
                } else {
                    readDouble()
                },
                rideCouponCode = readString(),
                corpTripReason = readString(),
                corpOnetimeCode = readString(),
                corpTripTag = readString(),
                previousRideId = readString(),
                paymentItemUuid = readString()
            )
        }

        /**
         * The framework calls this to allocate arrays of this type, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<DeliveryBulkCreateAndBookParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryBulkCreateAndBookParam> = Creator()
    }
}
