/*
 * Holds four strings from a setup-intent response, filled by Gson through the SerializedName keys
 * and passed between Android components as a Parcelable. A Parcel is read back by position, so
 * writeToParcel and Creator.createFromParcel must keep the same field order. The companion CREATOR
 * is the static field Android looks up to rebuild the object.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SetupIntentResponse(
    @SerializedName("setupIntentId") val setupIntentId : String,
    @SerializedName("setupIntentSecret") val setupIntentSecret : String,
    @SerializedName("customer") val customer : String,
    @SerializedName("publishableKey") val publishableKey : String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(setupIntentId)
        dest.writeString(setupIntentSecret)
        dest.writeString(customer)
        dest.writeString(publishableKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SetupIntentResponse> {
        override fun createFromParcel(parcel: Parcel): SetupIntentResponse {
            // Each readString()!! throws if the string read back is null, so all four fields must
            // be non-null when written.
            return SetupIntentResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetupIntentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetupIntentResponse> = Creator()
    }

}
