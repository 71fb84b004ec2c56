/*
 * Packs the region, the delivery priority, the per-delivery estimation prices, an optional coupon
 * code, an optional auto-apply flag and an optional payment item id into a Parcel, and rebuilds
 * them. The writer and EstimatedPriceParametersCreator visit the fields in the same order. Region
 * and deliveryPriority are read with !!, so a null written for either makes createFromParcel
 * throw.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.rider.data.legacy.app.param.DeliveryEstimationPrice

data class GetAvailableRideProductsByEstimatedPriceParameters(
    val region: String,
    val deliveryPriority: String,
    val deliveryInfos: List<DeliveryEstimationPrice>,
    val rideCouponCode: String?,
    val allowAutoApply: Boolean?,
    val paymentItemUuid: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAvailableRideProductsByEstimatedPriceParameters> =
            EstimatedPriceParametersCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(region)
        dest.writeString(deliveryPriority)
        dest.writeInt(deliveryInfos.size)
        deliveryInfos.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeString(rideCouponCode)
        // Presence flag first, then the value when present
        dest.writeInt(allowAutoApply?.let { 1 } ?: 0)
        if (allowAutoApply != null) {
            dest.writeInt(if (allowAutoApply) 1 else 0)
        }
        dest.writeString(paymentItemUuid)
    }

    override fun describeContents(): Int = 0

    class EstimatedPriceParametersCreator : Parcelable.Creator<GetAvailableRideProductsByEstimatedPriceParameters> {
        override fun createFromParcel(parcel: Parcel): GetAvailableRideProductsByEstimatedPriceParameters {
            val region = parcel.readString()!!
            val deliveryPriority = parcel.readString()!!
            val deliveryInfos = mutableListOf<DeliveryEstimationPrice>().apply {
                // The count written before the list sets how many entries are read, and each entry
                // must come back non-null or the !! throws.
                repeat(parcel.readInt()) {
                    add(
                        parcel.readParcelable(
                            GetAvailableRideProductsByEstimatedPriceParameters::class.java.classLoader
                        )!!
                    )
                }
            }
            val rideCouponCode = parcel.readString()
            // The presence int is read first, and 0 yields null without consuming a second int.
            // Otherwise a second read decides the value, so 1,0 becomes false and 1,1 becomes
            // true, matching the writer.
            val allowAutoApply = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val paymentItemUuid = parcel.readString()

            return GetAvailableRideProductsByEstimatedPriceParameters(
                region,
                deliveryPriority,
                deliveryInfos,
                rideCouponCode,
                allowAutoApply,
                paymentItemUuid
            )
        }

        override fun newArray(size: Int): Array<GetAvailableRideProductsByEstimatedPriceParameters?> {
            return arrayOfNulls(size)
        }
    }
}
