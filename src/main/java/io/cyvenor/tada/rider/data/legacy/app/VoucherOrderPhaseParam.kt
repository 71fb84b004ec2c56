/*
 * Pairs coupon availability parameters with an optional coupon code currently in use. It parcels
 * them by writing the nested AvailableCouponParam's fields inline rather than as a separate
 * Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam

data class VoucherOrderPhaseParam(
    val availableCouponParam: AvailableCouponParam,
    val usingCouponCode: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested fields go straight into this parcel, so createFromParcel must read them
        // through AvailableCouponParam.CREATOR before it reads the coupon code.
        availableCouponParam.writeToParcel(parcel, flags)
        parcel.writeString(usingCouponCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoucherOrderPhaseParam> {
        override fun createFromParcel(parcel: Parcel): VoucherOrderPhaseParam {
            return VoucherOrderPhaseParam(
                availableCouponParam = AvailableCouponParam.CREATOR.createFromParcel(parcel),
                usingCouponCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VoucherOrderPhaseParam?> {
            return arrayOfNulls(size)
        }
    }
}
