/*
 * Bundles the coupon query parameters with the code of the coupon being used, so both can travel
 * together as one Parcelable.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam

data class VoucherOrderPhaseParam(
    val availableCouponParam: AvailableCouponParam,
    val usingCouponCode: String? = null
) : Parcelable {

    /**
     * The nested param is written inline, not through writeParcelable, so createFromParcel has to
     * read it first through AvailableCouponParam.CREATOR and read the coupon code after it.
     * Changing either order breaks the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        availableCouponParam.writeToParcel(parcel, flags)
        parcel.writeString(usingCouponCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherOrderPhaseParam> = object : Parcelable.Creator<VoucherOrderPhaseParam> {
            override fun createFromParcel(parcel: Parcel): VoucherOrderPhaseParam {
                return VoucherOrderPhaseParam(
                    AvailableCouponParam.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VoucherOrderPhaseParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
