/*
 * Describes a price with an optional discount, read from JSON by Gson and passed between Android
 * components as a Parcel. The discount type is stored as a raw integer and turned into a
 * DiscountType on each access. Nullable numbers are written with a leading 0 or 1 marker so
 * createFromParcel knows whether a value follows, and both methods must keep the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.DiscountType

data class DiscountModel(
    @SerializedName("applicable") val applicable: Boolean,
    @SerializedName("originalPrice") val originalPrice: Double,
    @SerializedName("discountedPrice") val discountedPrice: Double,
    @SerializedName("discountAmount") val discountAmount: Double?,
    @SerializedName("discountType") private val _discountType: Int?,
    @SerializedName("title") val title: String,
    @SerializedName("code") val code: String?,
    @SerializedName("promotionCode") val promotionCode: String?,
    @SerializedName("availableCouponCount") val availableCouponCount: Int = 0
) : Parcelable {

    /**
     * Returns null when the raw type is absent; otherwise the mapping is left to
     * DiscountType.fromValue.
     */
    fun getDiscountType(): DiscountType? = _discountType?.let { DiscountType.fromValue(it) }

    /** The same type as a property, the form the product search mapper reads it in. */
    val discountType: DiscountType?
        @JvmName("discountTypeValue") get() = getDiscountType()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (applicable) 1 else 0)
        dest.writeDouble(originalPrice)
        dest.writeDouble(discountedPrice)
        
        // Writes 0 alone for null, or 1 then the value, so a discount of 2.5 becomes 1, 2.5 and
        // the reader takes one int and, only when it is 1, a double.
        if (discountAmount == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(discountAmount)
        }
        
        if (_discountType == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(_discountType)
        }
        
        // code and promotionCode may be written as null and read back as null, but title is read
        // with a non-null assertion, so a null title fails on read.
        dest.writeString(title)
        dest.writeString(code)
        dest.writeString(promotionCode)
        dest.writeInt(availableCouponCount)
    }

    companion object CREATOR : Parcelable.Creator<DiscountModel> {
        override fun createFromParcel(parcel: Parcel): DiscountModel {
            return DiscountModel(
                applicable = parcel.readInt() != 0,
                originalPrice = parcel.readDouble(),
                discountedPrice = parcel.readDouble(),
                discountAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                _discountType = if (parcel.readInt() == 0) null else parcel.readInt(),
                title = parcel.readString()!!,
                code = parcel.readString(),
                promotionCode = parcel.readString(),
                availableCouponCount = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DiscountModel?> {
            return arrayOfNulls(size)
        }
    }
}
