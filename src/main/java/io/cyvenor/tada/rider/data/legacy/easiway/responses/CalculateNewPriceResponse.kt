/*
 * Holds a price breakdown that Gson parses from a JSON response, and makes it Parcelable so it can
 * be placed in Bundles or Intents. Five doubles and one string are written and read back in one
 * fixed order. The 0.0 defaults apply when Kotlin callers omit those arguments.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CalculateNewPriceResponse(
    @SerializedName("netPrice")
    val netPrice: Double = 0.0,
    @SerializedName("ridePrice")
    val ridePrice: Double = 0.0,
    @SerializedName("riderSystemFee")
    val riderSystemFee: Double = 0.0,
    @SerializedName("additionalOptionFee")
    val additionalOptionFee: Double = 0.0,
    @SerializedName("discount")
    val discount: Double  = 0.0,
    @SerializedName("priceCalculationLogId")
    val priceCalculationLogId: String
) : Parcelable {
    /**
     * The reads mirror writeToParcel: five readDouble calls, from netPrice through discount, then
     * the string. The !! throws if the log id was written as null.
     */
    private constructor(source: Parcel) : this(
        source.readDouble(),
        source.readDouble(),
        source.readDouble(),
        source.readDouble(),
        source.readDouble(),
        source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * writeDouble keeps the full 64-bit value, so each price comes back exactly as it was written,
     * with no rounding.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(netPrice)
        writeDouble(ridePrice)
        writeDouble(riderSystemFee)
        writeDouble(additionalOptionFee)
        writeDouble(discount)
        writeString(priceCalculationLogId)
    }

    companion object {
        /**
         * CREATOR must be a static field named exactly this for the Parcel framework to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CalculateNewPriceResponse> = object : Parcelable.Creator<CalculateNewPriceResponse> {
            override fun createFromParcel(source: Parcel): CalculateNewPriceResponse = CalculateNewPriceResponse(source)
            override fun newArray(size: Int): Array<CalculateNewPriceResponse?> = arrayOfNulls(size)
        }
    }
}
