/*
 * Carries login credentials and token response fields as an object that Gson can map by the
 * serialized names and that can pass through an Android Parcel. The Parcel constructor reads the
 * eleven fields in exactly the order writeToParcel writes them. Adding or moving a field therefore
 * means editing both methods in step.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The eight string fields before expires_in may be null, while expires_in, scope and jti are
 * non-nullable; the serialized name tokne_type is kept exactly as spelled.
 */
data class TokenModel(@SerializedName("login") val login: String? = null,
                      @SerializedName("username") val username: String? = null,
                      @SerializedName("password") val password: String? = null,
                      @SerializedName("access_token") val access_token: String? = null,
                      @SerializedName("refresh_token") val refresh_token: String? = null,
                      @SerializedName("grant_type") val grant_type: String? = null,
                      @SerializedName("fb_access_token") val fb_access_token: String? = null,
                      @SerializedName("tokne_type") val tokne_type: String? = null,
                      @SerializedName("expires_in") val expires_in: Int = 0,
                      @SerializedName("scope") val scope: String = "",
                      @SerializedName("jti") val jti: String = ""

) : Parcelable{
    /**
     * The last two reads use !!, so a parcel holding a null scope or jti throws
     * NullPointerException; writeToParcel writes non-null properties there, so a normal round trip
     * succeeds.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(login)
        parcel.writeString(username)
        parcel.writeString(password)
        parcel.writeString(access_token)
        parcel.writeString(refresh_token)
        parcel.writeString(grant_type)
        parcel.writeString(fb_access_token)
        parcel.writeString(tokne_type)
        parcel.writeInt(expires_in)
        parcel.writeString(scope)
        parcel.writeString(jti)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Acts as the Parcelable CREATOR that Android uses to rebuild instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<TokenModel> {
        override fun createFromParcel(parcel: Parcel): TokenModel {
            return TokenModel(parcel)
        }

        override fun newArray(size: Int): Array<TokenModel?> {
            return arrayOfNulls(size)
        }
    }


}
