/*
 * Holds one coupon as Gson parses it from JSON, and flattens it into an Android Parcel and back.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them in
 * that same order, so the two must always change together. Nullable primitives and the nested log
 * are each preceded by a 0/1 presence int, and the ride-type list is preceded by its count.
 * CREATOR rebuilds instances through that constructor.
 */
package io.cyvenor.tada.rider.network.voucher.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CouponModel(
    @SerializedName("code") val code: String,
    @SerializedName("validUntil") val validUntil: String,
    @SerializedName("discountType") val discountType: Int,
    @SerializedName("amount") val amount: Double,
    @SerializedName("currency") val currency: String,
    @SerializedName("title") val title: String,
    @SerializedName("status") val status: Int,
    @SerializedName("promotionId") val promotionId: Long?,
    @SerializedName("promotionCode") val promotionCode: String?,
    @SerializedName("description") val description: String,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("expired") val expired: Boolean,
    @SerializedName("targetType") val targetType: Int,
    @SerializedName("rideTypes") val rideTypes: List<Int>,
    @SerializedName("available") val available: Boolean?,
    @SerializedName("voucherCode") val voucherCode: String?,
    @SerializedName("unavailableReason") val unavailableReason: String?,
    @SerializedName("couponUsedLog") val couponUsedLog: CouponUsedLog?,
    @SerializedName("paymentMethods") val paymentMethods: List<String>,
    @SerializedName("userChecked") val userChecked: Boolean
): Parcelable {
    /**
     * Reads each value in the exact order writeToParcel wrote it, so any mismatch shifts every
     * later read. The !! calls assume the non-null strings and the payment list were written
     * non-null, and they throw otherwise.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if(parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        (parcel.readInt() != 0),
        parcel.readInt(),
        parcel.readInt().let { count ->
            ArrayList<Int>(count).apply {
                // The count is the int written before the items. For example, a count of 2 reads
                // two ints into a list with capacity 2, and a count of 0 yields an empty list.
                for (i in 0 until count) {
                    add(parcel.readInt())
                }
            }
        },
        if(parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else CouponUsedLog.CREATOR.createFromParcel(parcel),
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(code)
            writeString(validUntil)
            writeInt(discountType)
            writeDouble(amount)
            writeString(currency)
            writeString(title)
            writeInt(status)
            // A flag of 0 means absent, and a flag of 1 is followed by the long, which matches the
            // constructor's readInt() == 0 check.
            if (promotionId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(promotionId)
            }
            writeString(promotionCode)
            writeString(description)
            writeString(createdAt)
            writeInt(if (expired) 1 else 0)
            writeInt(targetType)
            writeInt(rideTypes.size)
            rideTypes.forEach { writeInt(it) }
            // Two ints encode three states: 0 alone means null, while 1 is followed by 1 for true
            // or 0 for false.
            if (available == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (available) 1 else 0)
            }
            writeString(voucherCode)
            writeString(unavailableReason)
            if (couponUsedLog == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested log writes its own fields inline, and CouponUsedLog.CREATOR reads
                // them back right after the flag.
                couponUsedLog.writeToParcel(parcel, flags)
            }
            writeStringList(paymentMethods)
            writeInt(if (userChecked) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CouponModel> {
        override fun createFromParcel(parcel: Parcel): CouponModel {
            return CouponModel(parcel)
        }

        override fun newArray(size: Int): Array<CouponModel?> {
            return Array(size) { null }
        }
    }
}
