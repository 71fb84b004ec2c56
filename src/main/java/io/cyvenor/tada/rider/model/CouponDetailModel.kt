/*
 * Holds one coupon's details as Gson parses them and passes them between Android components as a
 * Parcelable. Discount type, status, target type and currency stay in their raw int or string
 * form, and the Coupon properties convert them on every read. writeToParcel and
 * Creator.createFromParcel must keep the same field order. The ride-type list is written as its
 * size and then its elements, and the nullable usage log is preceded by a 1 or 0 marker.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.CouponUsedLog
import io.cyvenor.tada.rider.data.legacy.app.TargetType

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.locale.Currency2

data class CouponDetailModel(
        @SerializedName("code") override val code: String = "",
        @SerializedName("validUntil") override val validUntil: String = "",
        @SerializedName("discountType") private val _discountType: Int = 0,
        @SerializedName("amount") override val amount: Double = 0.0,
        @SerializedName("currency") val _currency: String = "",
        @SerializedName("title") override val title: String = "",
        @SerializedName("status") private val _status: Int = 0,
        @SerializedName("description") override val description: String = "",
        @SerializedName("targetType") private val _targetType: Int = 0,
        @SerializedName("rideTypes") override val rideTypes: List<Int> = emptyList(),
        @Suppress("PropertyName") @SerializedName("expired") val _expired: Boolean,
        @SerializedName("couponUsedLog") override val couponUsedLog: CouponUsedLog?,
        @SerializedName("paymentMethods") val paymentMethods: List<String>
) : Parcelable, Coupon {
    override val currency: Currency2
        get() = Currency2.findByCode(_currency)

    override val targetType: TargetType
        get() = TargetType.fromValue(_targetType)

    override val discountType: DiscountType
        get() = DiscountType.fromValue(_discountType)

    /**
     * Either source is enough to mark the coupon expired: the server's expired flag or a converted
     * status of EXPIRED.
     */
    override val expired: Boolean
        get() = _expired || status == CouponStatus.EXPIRED

    override val status: CouponStatus?
        get() = CouponStatus.fromValue(_status)

    /**
     * Only the displayed fields are compared. Coupons that differ just in code, description,
     * currency, ride types or payment methods count as having the same content.
     */
    override fun isContentSame(other: Coupon): Boolean =
            other.status == status
                    && other.title == title
                    && other.discountType == discountType
                    && other.amount == amount
                    && other.validUntil == validUntil

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponDetailModel> = Creator()
    }

    class Creator : Parcelable.Creator<CouponDetailModel> {
        override fun createFromParcel(p: Parcel): CouponDetailModel {
            return with(p) {
                CouponDetailModel(
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readDouble(),
                        readString()!!,
                        readString()!!,
                        readInt(),
                        readString()!!,
                        readInt(),
                        mutableListOf<Int>().apply {
                            // Reads the count that writeToParcel wrote first, then that many ints.
                            // For example, 2 followed by 1 and 3 gives [1, 3].
                            repeat(readInt()) { add(readInt()) }
                        },
                        readInt() != 0,
                        if (readInt() == 0) null else CouponUsedLog.CREATOR.createFromParcel(p),
                        createStringArrayList()!!
                )
            }
        }

        override fun newArray(s: Int): Array<CouponDetailModel?> {
            return arrayOfNulls(s)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p: Parcel, flag: Int) {
        p.writeString(code)
        p.writeString(validUntil)
        p.writeInt(_discountType)
        p.writeDouble(amount)
        p.writeString(_currency)
        p.writeString(title)
        p.writeInt(_status)
        p.writeString(description)
        p.writeInt(_targetType)
        // The size goes first so the reader knows how many ints to read back.
        p.writeInt(rideTypes.size)
        for (rideType in rideTypes) p.writeInt(rideType)
        p.writeInt(if (_expired) 1 else 0)
        // apply returns the log itself, so the elvis branch writes the 0 marker only when
        // couponUsedLog is null.
        couponUsedLog?.apply {
            p.writeInt(1)
            writeToParcel(p, flag)
        } ?: p.writeInt(0)
        p.writeStringList(paymentMethods)
    }
}
