/*
 * Carries a top-up response made of a description, a QR string, a deeplink and two store entries,
 * keyed by the snake_case names in @SerializedName and all nullable. The parcel holds the five
 * strings in declaration order, and createFromParcel reads them back by position. Reordering
 * either side would swap values between fields without any error.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAbaPayTopUpDeeplinkResponse(
    @SerializedName("description") val description: String?,
    @SerializedName("qr_string") val qrString: String?,
    @SerializedName("abapay_deeplink") val abapayDeeplink: String?,
    @SerializedName("play_store") val playStore: String?,
    @SerializedName("app_store") val appStore: String?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.description)
        dest.writeString(this.qrString)
        dest.writeString(this.abapayDeeplink)
        dest.writeString(this.playStore)
        dest.writeString(this.appStore)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetAbaPayTopUpDeeplinkResponse> {
        override fun createFromParcel(source: Parcel): GetAbaPayTopUpDeeplinkResponse {
            // Nullable strings pass through unchanged, so a value missing from the response stays
            // null after a round trip through the Parcel.
            return GetAbaPayTopUpDeeplinkResponse(
             source.readString(),
             source.readString(),
             source.readString(),
             source.readString(),
             source.readString()
            )
        }

        override fun newArray(size: Int): Array<GetAbaPayTopUpDeeplinkResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAbaPayTopUpDeeplinkResponse> = Creator()
    }
}
