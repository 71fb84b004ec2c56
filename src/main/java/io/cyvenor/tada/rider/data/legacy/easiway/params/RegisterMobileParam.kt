/*
 * Carries the device and app details of a mobile registration, with rider number, device and
 * consent fields, all serialized by Gson under the annotated names. The details are a push token,
 * locale, OS and app versions, imei, a rooted flag and an advertising id. Only the first ten
 * fields go through the Parcelable pair: writeToParcel writes eight strings, the rooted flag and
 * advertisingId, and createFromParcel reads the same ten values by position.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RegisterMobileParam(
        @SerializedName("token") val token: String? = null,
        @SerializedName("locale") val locale: String? = null,
        @SerializedName("os") val os: String? = null,
        @SerializedName("osSubType") val osSubType: String? = null,
        @SerializedName("osVersion") val osVersion: String? = null,
        @SerializedName("appType") val appType: String? = null,
        @SerializedName("appVersion") val appVersion: String? = null,
        @SerializedName("imei") val imei: String? = null,
        @SerializedName("rooted") val rooted: Boolean? = null,
        @SerializedName("advertisingId") val advertisingId: String? = null,
        // The rider's number, device and consent as the mobile registration
        // (RiderApiDataSource.registerMobile) sends them; not written to a parcel.
        @SerializedName("mobileNo") val mobileNo: String? = null,
        @SerializedName("mobileCountryCode") val mobileCountryCode: String? = null,
        @SerializedName("deviceId") val deviceId: String? = null,
        @SerializedName("deviceModel") val deviceModel: String? = null,
        @SerializedName("pushToken") val pushToken: String? = null,
        @SerializedName("isAgree") val isAgree: Boolean? = null,
        @SerializedName("referralCode") val referralCode: String? = null): Parcelable {
    /**
     * The order here must match the argument order in createFromParcel, since the parcel carries
     * no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            this.writeString(token)
            this.writeString(locale)
            this.writeString(os)
            this.writeString(osSubType)
            this.writeString(osVersion)
            this.writeString(appType)
            this.writeString(appVersion)
            this.writeString(imei)
            // presence flag, followed by the value only when present
            if (rooted == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                // So null writes 0, true writes 1 then 1, and false writes 1 then 0.
                this.writeInt(if (rooted) 1 else 0)
            }
            this.writeString(advertisingId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterMobileParam> =
                object : Parcelable.Creator<RegisterMobileParam> {
                    override fun createFromParcel(source: Parcel): RegisterMobileParam {
                        // Only ten arguments are passed, so after a parcel round trip mobileNo
                        // through referralCode hold their null defaults, whatever the source
                        // object had.
                        return RegisterMobileParam(
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                source.readString(),
                                if (source.readInt() == 0) {
                                    null
                                } else {
                                    // The flag read first decides whether a second int follows;
                                    // any nonzero value then means true.
                                    source.readInt() != 0
                                },
                                source.readString())
                    }

                    override fun newArray(size: Int): Array<RegisterMobileParam?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
