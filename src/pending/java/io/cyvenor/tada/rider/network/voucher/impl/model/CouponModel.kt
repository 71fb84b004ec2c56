package io.cyvenor.tada.rider.network.voucher.impl.model

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

data class CouponModel(
    @c_2("code") val code: String,
    @c_2("validUntil") val validUntil: String,
    @c_2("discountType") val discountType: Int,
    @c_2("amount") val amount: Double,
    @c_2("currency") val currency: String,
    @c_2("title") val title: String,
    @c_2("status") val status: Int,
    @c_2("promotionId") val promotionId: Long?,
    @c_2("promotionCode") val promotionCode: String?,
    @c_2("description") val description: String,
    @c_2("createdAt") val createdAt: String?,
    @c_2("expired") val expired: Boolean,
    @c_2("targetType") val targetType: Int,
    @c_2("rideTypes") val rideTypes: List<Int>,
    @c_2("available") val available: Boolean?,
    @c_2("voucherCode") val voucherCode: String?,
    @c_2("unavailableReason") val unavailableReason: String?,
    @c_2("couponUsedLog") val couponUsedLog: CouponUsedLog?,
    @c_2("paymentMethods") val paymentMethods: List<String>,
    @c_2("userChecked") val userChecked: Boolean
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field on
     * one side only misaligns every later read.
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
            if (promotionId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(promotionId)
            }
            writeString(promotionCode)
            writeString(description)
            writeString(createdAt)
            // Booleans are stored as ints, since the reader treats any nonzero value as true.
            writeInt(if (expired) 1 else 0)
            writeInt(targetType)
            writeInt(rideTypes.size)
            rideTypes.forEach { writeInt(it) }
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
