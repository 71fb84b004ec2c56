package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

/**
 * No field has a default, so all five must be passed, even when null.
 */
data class GetAbaPayTopUpDeeplinkResponse(
    @c_2("description") val description: String?,
    @c_2("qr_string") val qrString: String?,
    @c_2("abapay_deeplink") val abapayDeeplink: String?,
    @c_2("play_store") val playStore: String?,
    @c_2("app_store") val appStore: String?
): Parcelable {

    /**
     * writeString carries nulls, and the Creator reads the five values back by position, so adding
     * or reordering a field means changing both sides.
     */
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
