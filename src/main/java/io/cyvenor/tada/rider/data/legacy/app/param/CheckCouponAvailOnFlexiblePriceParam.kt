/*
 * Bundles a product code, a rider-suggested price, a datetime, a coupon code, pickup and optional
 * destination locations, optional payment details and a region, both as a Gson body and as a
 * Parcelable. writeToParcel writes the ten fields in declaration order, and
 * Creator.createFromParcel reads them back in that order. Adding or moving a field means changing
 * both methods together.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class CheckCouponAvailOnFlexiblePriceParam(

    @SerializedName("productCode")
    val productCode: String,
    @SerializedName("riderSuggestedPrice")
    val riderSuggestedPrice: Double,
    @SerializedName("datetime")
    val datetime: String,
    @SerializedName("couponCode")
    val couponCode: String,
    @SerializedName("pickUpPoint")
    val pickUpPoint: LocationInfoModel,
    @SerializedName("destPoint")
    val destPoint: LocationInfoModel?,
    @SerializedName("paymentMethod")
    val paymentMethod: String?,
    @SerializedName("paymentItemUuid")
    val paymentItemUuid: String?,
    @SerializedName("issuer")
    val issuer: String?,
    @SerializedName("region")
    val region: String

):Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productCode)
        dest.writeDouble(riderSuggestedPrice)
        dest.writeString(datetime)
        dest.writeString(couponCode)
        // Each LocationInfoModel is written through its own Parcelable code. A null destPoint is
        // recorded by writeParcelable, so the read side returns null for it.
        dest.writeParcelable(pickUpPoint, flags)
        dest.writeParcelable(destPoint, flags)
        dest.writeString(paymentMethod)
        dest.writeString(paymentItemUuid)
        dest.writeString(issuer)
        dest.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CheckCouponAvailOnFlexiblePriceParam> {
        override fun createFromParcel(parcel: Parcel): CheckCouponAvailOnFlexiblePriceParam {
            // Reads follow write order, and this class's class loader resolves LocationInfoModel.
            // The non-null fields use !!, so a null at those positions throws.
            return CheckCouponAvailOnFlexiblePriceParam(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<LocationInfoModel>(CheckCouponAvailOnFlexiblePriceParam::class.java.classLoader)!!,
                parcel.readParcelable<LocationInfoModel>(CheckCouponAvailOnFlexiblePriceParam::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CheckCouponAvailOnFlexiblePriceParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckCouponAvailOnFlexiblePriceParam> = Creator()
    }
}
