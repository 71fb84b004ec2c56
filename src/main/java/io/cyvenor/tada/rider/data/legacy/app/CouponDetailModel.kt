/*
 * Holds one coupon's details, read from JSON through the Gson field names, and presents them
 * through the Coupon interface. The raw int codes for discount type, status and target type, and
 * the currency code string, are turned into typed values each time they are read rather than being
 * stored. Instances can also be passed as a Parcel: writeToParcel writes every field in a fixed
 * order, and CREATOR reads them back in exactly that order to rebuild the object.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import app.locale.Currency2
import com.google.gson.annotations.SerializedName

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
        @SerializedName("expired") val _expired: Boolean,
        @SerializedName("couponUsedLog")
        override val couponUsedLog: CouponUsedLog?,
        @SerializedName("paymentMethods") val paymentMethods: List<String>
) : Parcelable, Coupon {
        override val status: CouponStatus?
                get() = CouponStatus.fromValue(_status)

        override val discountType: DiscountType
                get() = DiscountType.fromValue(_discountType)
        override val targetType: TargetType
                get() = TargetType.fromValue(_targetType)
        /**
         * A coupon counts as expired if the server flag is set or the status maps to EXPIRED, so a
         * false flag with an expired status still gives true.
         */
        override val expired: Boolean
                get() = _expired || status == CouponStatus.EXPIRED
        override val currency: Currency2
                get() = Currency2.findByCode(_currency)

        /**
         * Only status, title, discount type, amount and validUntil are compared, so two coupons
         * that differ only in code, description, ride types or payment methods count as the same
         * content.
         */
        override fun isContentSame(other: Coupon): Boolean {
                return status == other.status
                        && title == other.title
                        && discountType == other.discountType
                        && amount == other.amount
                        && validUntil == other.validUntil
        }

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(code)
                parcel.writeString(validUntil)
                parcel.writeInt(_discountType)
                parcel.writeDouble(amount)
                parcel.writeString(_currency)

                parcel.writeString(title)
                parcel.writeInt(_status)
                parcel.writeString(description)
                parcel.writeInt(_targetType)
                // The count comes before the elements so the reader knows how many ints to take;
                // for example, ride types [1, 3] are written as 2, 1, 3.
                parcel.writeInt(rideTypes.size)
                for (rideType in rideTypes) {
                        parcel.writeInt(rideType)
                }
                parcel.writeInt(if (_expired) 1 else 0)
                // A 0/1 marker comes before the optional log so the reader can tell an absent log
                // from the start of a nested one.
                if (couponUsedLog == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        couponUsedLog.writeToParcel(parcel, flags)
                }
                parcel.writeStringList(paymentMethods)
        }

        companion object CREATOR : Parcelable.Creator<CouponDetailModel> {
                /**
                 * Fields are read in exactly the order writeToParcel writes them, so any change to
                 * one method must be mirrored in the other or later fields will shift. Each string
                 * read uses !!, so a null string in the parcel throws here.
                 */
                override fun createFromParcel(source: Parcel): CouponDetailModel {
                        val code = source.readString()!!
                        val validUntil = source.readString()!!
                        val discountType = source.readInt()
                        val amount = source.readDouble()
                        val currency = source.readString()!!

                        val title = source.readString()!!
                        val status = source.readInt()
                        val description = source.readString()!!
                        val targetType = source.readInt()
                        val count = source.readInt()
                        val rideTypes = ArrayList<Int>(count).run {
                                for (index in 0 until count) {
                                        add(source.readInt())
                                }
                                this
                        }
                        // Any nonzero value reads as true, matching the 1 or 0 that was written.
                        val expired = source.readInt() != 0
                        val couponUsedLog = if (source.readInt() == 0) null else {
                                CouponUsedLog.CREATOR.createFromParcel(source)
                        }
                        // The list written by writeStringList is read back here as a new
                        // ArrayList.
                        val paymentMethods = source.createStringArrayList()!!
                        return CouponDetailModel(
                                code, validUntil, discountType, amount, currency, title,
                                status, description, targetType, rideTypes, expired, couponUsedLog, paymentMethods
                        )
                }

                override fun newArray(size: Int): Array<CouponDetailModel?> {
                        return arrayOfNulls(size)
                }
        }
}
