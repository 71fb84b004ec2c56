/*
 * Holds a device registration payload in which every field is optional. Fields are named for Gson
 * and passed through Parcels as eight strings, then the nullable rooted flag, then advertisingId.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RegisterMobileParam (
        @SerializedName("token") val token : String? = null,
        @SerializedName("locale") val locale : String? = null,
        @SerializedName("os") val os : String? = null,
        @SerializedName("osSubType") val osSubType : String? = null,
        @SerializedName("osVersion") val osVersion : String? = null,
        @SerializedName("appType") val appType : String? = null,
        @SerializedName("appVersion") val appVersion : String? = null,
        @SerializedName("imei") val imei : String? = null,
        @SerializedName("rooted") val rooted : Boolean? = null,
        @SerializedName("advertisingId") val advertisingId : String? = null)
    : Parcelable {

    constructor(source: Parcel): this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RegisterMobileParam> {

            override fun createFromParcel(source: Parcel): RegisterMobileParam {
                return RegisterMobileParam(source)
            }

            override fun newArray(size: Int): Array<RegisterMobileParam?> {
                return arrayOfNulls<RegisterMobileParam>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(token)
        out.writeString(locale)
        out.writeString(os)
        out.writeString(osSubType)
        out.writeString(osVersion)
        out.writeString(appType)
        out.writeString(appVersion)
        out.writeString(imei)
        // The outer writeInt's argument is evaluated first, so the inner writeInt(1) lands before
        // the value int; null writes only a single 0, matching the reader's early stop.
        out.writeInt(if (rooted == null) 0 else { out.writeInt(1); if (rooted) 1 else 0})
        out.writeString(advertisingId)
    }
}
