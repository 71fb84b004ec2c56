/*
 * Holds the optional credentials of a grant request and a required imei, such as a grant type,
 * refresh token, ID token, Facebook token, app id and user id, and a phone and code, all
 * serialized by Gson under the annotated names. As a Parcelable it writes all nine values as
 * strings in declaration order, and the CREATOR reads them back in that order into the
 * constructor.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OAuthParam(
        @SerializedName("grant_type") val grant_type: String? = null,
        @SerializedName("refresh_token") val refresh_token: String? = null,
        @SerializedName("idtoken") val idtoken: String? = null,
        @SerializedName("fb_access_token") val fb_access_token: String? = null,
        @SerializedName("fb_app_id") val fb_app_id: String? = null,
        @SerializedName("fbid") val fbid: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("imei") val imei: String): Parcelable {
    /**
     * writeString accepts null, so absent optional fields round-trip as null without a presence
     * flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            this.writeString(grant_type)
            this.writeString(refresh_token)
            this.writeString(idtoken)
            this.writeString(fb_access_token)
            this.writeString(fb_app_id)
            this.writeString(fbid)
            this.writeString(phone)
            this.writeString(code)
            this.writeString(imei)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OAuthParam> =
                object : Parcelable.Creator<OAuthParam> {
                    override fun createFromParcel(`in`: Parcel): OAuthParam {
                        // Arguments are read left to right to match the write order. Only imei is
                        // non-null, so !! throws NullPointerException if the string read at that
                        // position is null; a parcel written by writeToParcel never holds null
                        // there.
                        return OAuthParam(
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString(),
                                `in`.readString()!!)
                    }

                    override fun newArray(size: Int): Array<OAuthParam?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
