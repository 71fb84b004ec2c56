/*
 * Holds the fields of a token request: a grant_type string, optional credentials for the different
 * grant kinds and a required imei. Fields are named for Gson and passed through Parcels as nine
 * strings in declaration order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class OAuthParam (
        @SerializedName("grant_type") val grant_type: String? = null,
        @SerializedName("refresh_token") val refresh_token: String? = null,
        @SerializedName("idtoken") val idtoken: String? = null,
        @SerializedName("fb_access_token") val fb_access_token: String? = null,
        @SerializedName("fb_app_id") val fb_app_id: String? = null,
        @SerializedName("fbid") val fbid: String? = null,
        @SerializedName("phone") val phone: String? = null,
        @SerializedName("code") val code: String? = null,
        @SerializedName("imei") val imei: String) : Parcelable {

    /**
     * Reads mirror writeToParcel one for one, and optional fields come back null when written as
     * null. The last slot is imei, where !! throws NullPointerException if the parcel holds null
     * there.
     */
    constructor(source: Parcel): this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()!!
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OAuthParam> {

            override fun createFromParcel(source: Parcel): OAuthParam {
                return OAuthParam(source)
            }

            override fun newArray(size: Int): Array<OAuthParam?> {
                return arrayOfNulls<OAuthParam>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each field is written in constructor order, so adding a field means adding it at the same
     * position in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(grant_type)
        out.writeString(refresh_token)
        out.writeString(idtoken)
        out.writeString(fb_access_token)
        out.writeString(fb_app_id)
        out.writeString(fbid)
        out.writeString(phone)
        out.writeString(code)
        out.writeString(imei)
    }
}
