/*
 * Records when and against what target a coupon was used, with the JSON key createdAt mapped to
 * usedAt. Both strings may be null, and writeString/readString carry those nulls through the
 * Parcel. The constructor reads the two strings in the same order writeToParcel writes them.
 */
package io.cyvenor.tada.rider.network.voucher.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CouponUsedLog(
    @SerializedName("targetId") val targetId: String? = null,
    @SerializedName("createdAt") val usedAt: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetId)
        parcel.writeString(usedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponUsedLog> {
        override fun createFromParcel(parcel: Parcel): CouponUsedLog {
            return CouponUsedLog(parcel)
        }

        override fun newArray(size: Int): Array<CouponUsedLog?> {
            return Array(size) { null }
        }
    }
}
