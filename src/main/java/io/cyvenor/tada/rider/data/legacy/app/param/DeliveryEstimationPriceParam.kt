/*
 * Bundles several DeliveryEstimationPrice entries with an optional coupon code, auto-apply flag
 * and payment item id, mapped to JSON keys by Gson and passable through a Parcel. Each entry is
 * written by its own writeToParcel and read back by DeliveryEstimationPrice.CREATOR, so the nested
 * records sit inline between the count and the coupon string. Creator must read in exactly the
 * order writeToParcel writes.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryEstimationPriceParam(

    @SerializedName("deliveryInfos")
    val deliveryInfos: List<DeliveryEstimationPrice>,

    @SerializedName("rideCouponCode")
    val rideCouponCode: String?,

    @SerializedName("allowAutoApply")
    val allowAutoApply: Boolean?,

    @SerializedName("paymentItemUuid")
    val paymentItemUuid: String?

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // The count tells createFromParcel how many nested entries to read before it reaches the
        // coupon string.
        dest.writeInt(deliveryInfos.size)

        deliveryInfos.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(rideCouponCode)

        // A nullable Boolean takes up to two ints, a presence marker and then the value: true
        // writes 1, 1, false writes 1, 0, and null writes just 0.
        if (allowAutoApply == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                if (allowAutoApply == true) {
                    1
                } else {
                    0
                }
            )
        }
        dest.writeString(paymentItemUuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeliveryEstimationPriceParam> {
        override fun createFromParcel(parcel: Parcel): DeliveryEstimationPriceParam = parcel.run {
            val deliveryInfoSize = readInt()
            val deliveryInfos = ArrayList<DeliveryEstimationPrice>(deliveryInfoSize)
            for (i in 0 until deliveryInfoSize) {
                deliveryInfos.add(DeliveryEstimationPrice.CREATOR.createFromParcel(parcel))
            }

            // Arguments are evaluated left to right, which matches the write order: coupon, flag
            // marker, optional flag value, then payment item id.
            DeliveryEstimationPriceParam(
                deliveryInfos,
                readString(),
                if (readInt() == 0) {
                    null
                } else {
                    // Any non-zero int reads as true, so the 1 written for true comes back as true
                    // and 0 comes back as false.
                    readInt() != 0
                },
                readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryEstimationPriceParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryEstimationPriceParam> = Creator()
    }
}
