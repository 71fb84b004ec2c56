package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

/**
 * Nine strings are written in declaration order; writeString records null directly, so no presence
 * flags are needed.
 */
class OAuthParam(
        @c_2("grant_type") val grant_type: String? = null,
        @c_2("refresh_token") val refresh_token: String? = null,
        @c_2("idtoken") val idtoken: String? = null,
        @c_2("fb_access_token") val fb_access_token: String? = null,
        @c_2("fb_app_id") val fb_app_id: String? = null,
        @c_2("fbid") val fbid: String? = null,
        @c_2("phone") val phone: String? = null,
        @c_2("code") val code: String? = null,
        @c_2("imei") val imei: String): Parcelable {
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
            // imei is written last, and it is the only field the reader forces to be non-null.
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
                        // Each readString maps positionally to the constructor parameter order.
                        // The final value is asserted non-null because imei is non-nullable, so a
                        // parcel holding null there throws on read.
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
