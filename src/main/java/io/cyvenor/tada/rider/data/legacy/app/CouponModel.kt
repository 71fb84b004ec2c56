/*
 * Holds one coupon as read from JSON and lets it be passed between Android components as a
 * Parcelable. Raw integer and string codes stay in private underscore fields and are turned into
 * typed values on every read through the fromValue lookups and Currency2.findByCode. Dates stay as
 * strings and are parsed with Joda-Time only when createdAt or isNew is read, and any parse
 * failure is caught.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import app.locale.Currency2

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Parcelize generates the parcel code from the constructor properties, so every field listed here
 * is written to the parcel, including the private raw ones.
 */
@Parcelize
data class CouponModel(
        @SerializedName("code")
        override val code: String = "",

        @SerializedName("validUntil")
        override val validUntil: String = "",

        @SerializedName("discountType")
        private val _discountType: Int = 0,

        @SerializedName("amount")
        override val amount: Double = 0.0,

        @SerializedName("currency")
        private val _currency: String = "",

        @SerializedName("title")
        override val title: String = "",

        @SerializedName("status")
        private val _status: Int = 0,

        @SerializedName("promotionId")
        val promotionId: Long? = null,

        @SerializedName("promotionCode")
        val promotionCode: String? = null,

        @SerializedName("description")
        override val description: String = "",

        @SerializedName("createdAt")
        private val _createdAt: String? = "",

        @SerializedName("expired")
        val _expired: Boolean,

        @SerializedName("targetType")
        private val _targetType: Int = 0,

        @SerializedName("rideTypes")
        override val rideTypes: List<Int> = emptyList(),

        @SerializedName("available")
        val available: Boolean?,

        @SerializedName("voucherCode")
        val voucherCode: String?,

        @SerializedName("unavailableReason")
        val unavailableReason: String?,

        @SerializedName("couponUsedLog")
        override val couponUsedLog: CouponUsedLog?,

        @SerializedName("paymentMethods")
        val paymentMethods: List<String>
) : Parcelable, Coupon {
    override val discountType: DiscountType
        get() = DiscountType.fromValue(_discountType)

    override val currency: Currency2
        get() = Currency2.findByCode(_currency)

    // This is nullable because fromValue returns null for a code that CouponStatus does not list,
    // so comparing an unknown code against any constant gives false.
    override val status: CouponStatus?
        get() = CouponStatus.fromValue(_status)

    // This is true when the server flag is set or the status code is EXPIRED (100), so a USED
    // coupon with the flag set still reports expired.
    override val expired: Boolean
        get() = _expired || status == CouponStatus.EXPIRED

    override val targetType: TargetType
        get() = TargetType.fromValue(_targetType)

    // Converts the ISO creation time to the device's default zone and formats it as yyyy-MM-dd
    // HH:mm, so 10:00 UTC shows as 17:00 on a UTC+7 device. Any parse failure, including the empty
    // default, gives an empty string.
    val createdAt: String
        get() = try {
            DateTime.parse(_createdAt)
                    .withZone(DateTimeZone.getDefault())
                    .toString("yyyy-MM-dd HH:mm")
        } catch (e: Exception) {
            ""
        }

    // Only status, title, discount type, amount and valid-until are compared, so coupons that
    // differ only in code, description or availability still match. Two unknown status codes both
    // map to null and therefore also match.
    override fun isContentSame(other: Coupon): Boolean =
            this.status == other.status && this.title == other.title
                    && this.discountType == other.discountType && this.amount == other.amount && this.validUntil == other.validUntil

    // A coupon created at or after lastAccessAt is new; an unparseable creation date also counts as new.
    fun isNew(lastAccessAt: Long): Boolean {
        // A coupon marked unavailable is never new, while a null availability goes on to the date
        // check.
        if (available == false) {
            return false
        }
        return try {
            lastAccessAt <= DateTime.parse(this._createdAt)
                    .withZone(DateTimeZone.getDefault())
                    .millis
        } catch (e: Exception) {
            true
        }
    }

    // Compares every constructor field using the raw codes, not the derived enums. It must stay in
    // step with hashCode whenever a field is added.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouponModel) return false

        if (code != other.code) return false
        if (validUntil != other.validUntil) return false
        if (_discountType != other._discountType) return false
        // compareTo counts NaN as equal to itself and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects keep equal hashes.
        if (amount.compareTo(other.amount) != 0) return false
        if (_currency != other._currency) return false
        if (title != other.title) return false
        if (_status != other._status) return false
        if (promotionId != other.promotionId) return false
        if (promotionCode != other.promotionCode) return false
        if (description != other.description) return false
        if (_createdAt != other._createdAt) return false
        if (_expired != other._expired) return false
        if (_targetType != other._targetType) return false
        if (rideTypes != other.rideTypes) return false
        if (available != other.available) return false
        if (voucherCode != other.voucherCode) return false
        if (unavailableReason != other.unavailableReason) return false
        if (couponUsedLog != other.couponUsedLog) return false
        if (paymentMethods != other.paymentMethods) return false

        return true
    }

    // Folds the same fields as equals with the usual 31 multiplier and uses 0 for each null.
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + validUntil.hashCode()
        result = 31 * result + _discountType
        result = 31 * result + amount.hashCode()
        result = 31 * result + _currency.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + _status
        result = 31 * result + (promotionId?.hashCode() ?: 0)
        result = 31 * result + (promotionCode?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (_createdAt?.hashCode() ?: 0)
        result = 31 * result + _expired.hashCode()
        result = 31 * result + _targetType
        result = 31 * result + rideTypes.hashCode()
        result = 31 * result + (available?.hashCode() ?: 0)
        result = 31 * result + (voucherCode?.hashCode() ?: 0)
        result = 31 * result + (unavailableReason?.hashCode() ?: 0)
        result = 31 * result + (couponUsedLog?.hashCode() ?: 0)
        result = 31 * result + paymentMethods.hashCode()
        return result
    }
}
