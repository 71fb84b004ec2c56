/*
 * Holds a ride product's price, optional discount, delivery limits and coupon or promotion data,
 * read from JSON through the Gson field names and passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order.
 * The nullable discount is preceded by an int marker. The size limit is kept as a raw string and
 * turned into a DeliverySize only when it is read.
 */
package io.cyvenor.tada.rider.data.legacy.app


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideProductPriceModel(
    @SerializedName("rideProduct")
    val rideProduct: RideProductModel,
    @SerializedName("price")
    val price: DeliveryPrice,
    @SerializedName("priceDiscount")
    val priceDiscount: DeliveryPrice?,
    @SerializedName("deliverySizeLimit")
    private val _deliverySizeLimit: String,
    @SerializedName("deliveryCountLimit")
    val deliveryCountLimit: Int,
    @SerializedName("availableCouponCount")
    val availableCouponCount: Int,
    @SerializedName("discountTitle")
    val discountTitle: String?,
    @SerializedName("promotionCode")
    val promotionCode: String?,
    @SerializedName("couponCode")
    val couponCode: String?
) : Parcelable {
    /**
     * Recomputed through DeliverySize.fromSize on every access, since no converted value is
     * cached.
     */
    val deliverySizeLimit: DeliverySize
        get() = DeliverySize.fromSize(_deliverySizeLimit)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            rideProduct.writeToParcel(this, flags)
            price.writeToParcel(this, flags)
            // The marker lets the reader know whether discount fields follow: 0 means none, 1
            // means a DeliveryPrice follows.
            if (priceDiscount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                priceDiscount.writeToParcel(this, flags)
            }
            // Everything after the discount must stay in the exact order createFromParcel reads
            // it, or every later value shifts into the wrong field.
            writeString(_deliverySizeLimit)
            writeInt(deliveryCountLimit)
            writeInt(availableCouponCount)
            writeString(discountTitle)
            writeString(promotionCode)
            writeString(couponCode)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RideProductPriceModel> {
        override fun createFromParcel(parcel: Parcel): RideProductPriceModel {
            return parcel.run {
                RideProductPriceModel(
                    RideProductModel.CREATOR.createFromParcel(parcel),
                    parcelableCreator<DeliveryPrice>().createFromParcel(parcel),
                    when (readInt()) {
                        // Only 0 yields null, so any nonzero marker makes the reader parse a
                        // DeliveryPrice.
                        0 -> null
                        else -> parcelableCreator<DeliveryPrice>().createFromParcel(parcel)
                    },
                    readString()!!,
                    readInt(),
                    readInt(),
                    readString(),
                    readString(),
                    readString()
                )
            }
        }

        /**
         * Returns an array of the requested size filled with nulls, for parceling typed arrays.
         */
        override fun newArray(size: Int): Array<out RideProductPriceModel?> {
            return arrayOfNulls(size)
        }
    }
}
