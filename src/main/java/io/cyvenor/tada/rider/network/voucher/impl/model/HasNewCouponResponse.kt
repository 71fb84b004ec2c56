/*
 * Carries a single JSON yes/no answer on whether new coupons exist, and can be passed through an
 * Android Parcel. The boolean is stored as an int, 1 for true and 0 for false, and any nonzero int
 * reads back as true.
 */
package io.cyvenor.tada.rider.network.voucher.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HasNewCouponResponse(

    /**
     * TRUE if NEW coupons are existed
     */
    @SerializedName("exist") val exist: Boolean

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (exist) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HasNewCouponResponse> {
        override fun createFromParcel(parcel: Parcel): HasNewCouponResponse {
            return HasNewCouponResponse(parcel)
        }

        override fun newArray(size: Int): Array<HasNewCouponResponse?> {
            return Array(size) { null }
        }
    }

}
