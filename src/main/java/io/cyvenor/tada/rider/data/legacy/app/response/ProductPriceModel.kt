/*
 * Holds one product's price breakdown, parsed by Gson from the JSON keys named in @SerializedName,
 * and passes it between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order, so the two
 * methods must change together. Each nullable field is preceded by an int flag: 0 means null, and
 * 1 means the value follows. CREATOR exposes the hand-written Creator.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.RideOption

data class ProductPriceModel(
        @SerializedName("targetPaymentMethod") val targetPaymentMethod: String,

        @SerializedName("currency") val currency: String,
        @SerializedName("ridePrice") val ridePrice: Double,
        @SerializedName("systemFee") val systemFee: Double,
        @SerializedName("systemAppliedOptionFee") val systemAppliedOptionFee: Double,
        @SerializedName("penaltyFee") val penaltyFee: Double,
        @SerializedName("smartCallOption") val smartCallOption: RideOption?,

        @SerializedName("reservationFee") val reservationFee: Double,

        @SerializedName("applicationFee") val applicationFee: Double,

        @SerializedName("discount") val discount: DiscountModel,

        @SerializedName("smartCallPrice") val smartCallPrice: Double,

        @SerializedName("netPriceBeforeModification") val netPriceBeforeModification: Double,
        @SerializedName("netPrice") val netPrice: Double,
        @SerializedName("netPriceWithDiscountBeforeModification") val netPriceWithDiscountBeforeModification: Double?,
        @SerializedName("netPriceWithDiscount") val netPriceWithDiscount: Double?

) : Parcelable {

    /**
     * Parcel stores no field names, so a mismatch with createFromParcel's read order shifts every
     * later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(targetPaymentMethod)
        parcel.writeString(currency)
        parcel.writeDouble(ridePrice)
        parcel.writeDouble(systemFee)
        parcel.writeDouble(systemAppliedOptionFee)
        parcel.writeDouble(penaltyFee)
        // Flag 0 means no option follows. Flag 1 means the RideOption's own data follows, and
        // createFromParcel reads it back through parcelableCreator.
        if (smartCallOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            smartCallOption!!.writeToParcel(parcel, flags)
        }
        parcel.writeDouble(reservationFee)
        parcel.writeDouble(applicationFee)
        // discount has a non-null type, so no flag is written and DiscountModel.CREATOR reads its
        // data directly.
        discount!!.writeToParcel(parcel, flags)

        parcel.writeDouble(smartCallPrice)

        parcel.writeDouble(netPriceBeforeModification)
        parcel.writeDouble(netPrice)
        // For example, null writes only int 0, while 12.5 writes int 1 followed by double 12.5.
        if (netPriceWithDiscountBeforeModification == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(netPriceWithDiscountBeforeModification!!)
        }
        if (netPriceWithDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(netPriceWithDiscount!!)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ProductPriceModel> {
        override fun createFromParcel(parcel: Parcel): ProductPriceModel {
            // The two readString()!! calls rely on writeToParcel having written non-null strings
            // for targetPaymentMethod and currency.
            return ProductPriceModel(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcelableCreator<RideOption>().createFromParcel(parcel),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    DiscountModel.CREATOR.createFromParcel(parcel),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        /**
         * Returns an array of nulls of the requested size, which Parcel uses when reading arrays
         * of this type.
         */
        override fun newArray(size: Int): Array<ProductPriceModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductPriceModel> = Creator()
    }
}
