/*
 * Holds one coupon-use record read by Gson, where the JSON key createdAt fills usedAt, and lets it
 * pass between Android components as a Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CouponUsedLog(
    @SerializedName("targetId")
    val targetId: String? = null,
    @SerializedName("createdAt")
    val usedAt: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponUsedLog> = object : Parcelable.Creator<CouponUsedLog> {
            // Reads the two strings in the order writeToParcel writes them, targetId then usedAt;
            // changing either order would swap the fields.
            override fun createFromParcel(source: Parcel): CouponUsedLog =
                CouponUsedLog(source.readString(), source.readString())
            override fun newArray(size: Int): Array<CouponUsedLog?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetId)
        dest.writeString(usedAt)
    }
}
