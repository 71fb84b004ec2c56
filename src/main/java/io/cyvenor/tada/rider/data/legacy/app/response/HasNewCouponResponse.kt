/*
 * Wraps one flag telling whether a new coupon exists, parsed by Gson and carried through an
 * Android Parcel as a single int.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HasNewCouponResponse(@SerializedName("exist") val exist: Boolean) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HasNewCouponResponse> = Creator()
    }

    class Creator : Parcelable.Creator<HasNewCouponResponse> {
        override fun createFromParcel(source: Parcel): HasNewCouponResponse {
            // writeToParcel stores true as 1 and false as 0, and any non-zero value reads back as
            // true.
            return HasNewCouponResponse(source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<HasNewCouponResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (exist) 1 else 0))
    }
}
