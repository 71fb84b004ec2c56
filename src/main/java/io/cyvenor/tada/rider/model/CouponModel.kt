/*
 * Holds one coupon as the server sends it in JSON, and passes it between Android components as a
 * Parcel. Raw integer and string fields stay private and are exposed through the Coupon interface
 * as enums, currency objects and derived flags that are recomputed on each read. writeToParcel and
 * Creator.createFromParcel must walk the fields in exactly the same order with the same null-flag
 * encoding, so adding or reordering a field means changing both together.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.CouponUsedLog
import io.cyvenor.tada.rider.data.legacy.app.TargetType

import android.os.Parcel
import android.os.Parcelable
import app.locale.Currency2
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class CouponModel(
    @SerializedName("code") override val code: String = "",
    @SerializedName("validUntil") override val validUntil: String = "",
    @SerializedName("discountType") private val _discountType: Int = 0,
    @SerializedName("amount") override val amount: Double = 0.0,
    @SerializedName("currency") private val _currency: String = "",
    @SerializedName("title") override val title: String = "",
    @SerializedName("status") private val _status: Int = 0,
    @SerializedName("promotionId") val promotionId: Long? = null,
    @SerializedName("promotionCode") val promotionCode: String? = null,
    @SerializedName("description") override val description: String = "",
    @SerializedName("createdAt") private val _createdAt: String? = "",
    @SerializedName("expired") val _expired: Boolean,
    @SerializedName("targetType") private val _targetType: Int = 0,
    @SerializedName("rideTypes") override val rideTypes: List<Int> = emptyList(),
    @SerializedName("available") val available: Boolean?,
    @SerializedName("voucherCode") val voucherCode: String?,
    @SerializedName("unavailableReason") val unavailableReason: String?,
    @SerializedName("couponUsedLog") override val couponUsedLog: CouponUsedLog?,
    @SerializedName("paymentMethods") val paymentMethods: List<String>
) : Parcelable, Coupon {
    /**
     * A status number with no matching CouponStatus yields null, so comparisons against any enum
     * constant are false.
     */
    override val status: CouponStatus? get() = CouponStatus.fromValue(_status)
    override val discountType: DiscountType get() = DiscountType.fromValue(_discountType)
    override val currency: Currency2 get() = Currency2.findByCode(_currency)
    /**
     * Either the server flag or status value 100 marks the coupon expired, so a status of USED
     * counts as expired only through the flag.
     */
    override val expired: Boolean get() = _expired || status == CouponStatus.EXPIRED
    val createdAt: String
        get() = try {
            // Converts the stored timestamp to the device time zone; a parse failure returns an
            // empty string instead of throwing.
            DateTime.parse(_createdAt).withZone(DateTimeZone.getDefault()).toString("yyyy-MM-dd HH:mm")
        } catch (e: Exception) {
            ""
        }

    // A coupon whose creation time cannot be parsed counts as new
    fun isNew(now: Long): Boolean {
        // An explicitly unavailable coupon is never new, while a null availability falls through
        // to the time check.
        if (available == false) return false
        return try {
            // Returns true only when now is at or before the creation instant, compared in epoch
            // milliseconds.
            now <= DateTime.parse(_createdAt).withZone(DateTimeZone.getDefault()).getMillis()
        } catch (e: Exception) {
            true
        }
    }

    override val targetType: TargetType
        get() = TargetType.fromValue(_targetType)

    /**
     * Coupons that differ only in code, description, currency or the other unlisted fields still
     * count as having the same content.
     */
    override fun isContentSame(other: Coupon): Boolean {
        return status == other.status &&
                title == other.title &&
                discountType == other.discountType &&
                amount == other.amount &&
                validUntil == other.validUntil
    }

    class Creator : Parcelable.Creator<CouponModel> {
        override fun newArray(size: Int): Array<CouponModel?> = arrayOfNulls(size)

        /**
         * Reads fields in the order writeToParcel writes them. The nullable Long, Boolean and
         * CouponUsedLog are each preceded by an int flag that is 0 for null. Each !! throws if
         * that position held a null string.
         */
        override fun createFromParcel(src: Parcel): CouponModel {
            return CouponModel(
                src.readString()!!,
                src.readString()!!,
                src.readInt(),
                src.readDouble(),
                src.readString()!!,
                src.readString()!!,
                src.readInt(),
                src.takeIf { it.readInt() != 0 }?.readLong(),
                src.readString(),
                src.readString()!!,
                src.readString(),
                src.readInt() != 0,
                src.readInt(),
                (0 until src.readInt()).map {
                    // Runs once per element after the length prefix, so the ints 2, 4, 7 read back
                    // as the list [4, 7].
                    src.readInt()
                },
                src.takeIf { src.readInt() != 0 }?.let { src.readInt() != 0 },
                src.readString(),
                src.readString(),
                src.takeIf { src.readInt() != 0 }?.let { CouponUsedLog.CREATOR.createFromParcel(src) },
                src.createStringArrayList()!!
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponModel> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(validUntil)
        dest.writeInt(_discountType)
        dest.writeDouble(amount)
        dest.writeString(_currency)
        dest.writeString(title)
        dest.writeInt(_status)
        // Writes 1 followed by the value, or 0 alone for null; for example, promotionId 42 writes
        // 1, 42.
        promotionId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        dest.writeString(promotionCode)
        dest.writeString(description)
        dest.writeString(_createdAt)
        dest.writeInt(if (_expired) 1 else 0)
        dest.writeInt(_targetType)
        // The length prefix tells the reader how many ints follow: [1, 3] is written as 2, 1, 3.
        dest.writeInt(rideTypes.size)
        rideTypes.forEach {
            dest.writeInt(it)
        }
        // Encodes three states in one or two ints: null writes 0, true writes 1, 1, and false
        // writes 1, 0.
        available?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(voucherCode)
        dest.writeString(unavailableReason)
        // After the flag, the nested log serializes itself and is read back through its own
        // CREATOR.
        couponUsedLog?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeStringList(paymentMethods)
    }
}
