/*
 * Bundles a sign-up result: customer info, OAuth token, user and an optional phone country code.
 * Each nested object writes itself straight into the parcel with no presence flag, so none may be
 * null. The Creator must read them in the same order: customer info, token, user, then the code
 * string.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses


import kotlinx.parcelize.parcelableCreator
import io.cyvenor.tada.rider.model.User

import android.os.Parcel
import android.os.Parcelable
import com.prisania.easiway.ewsharedlibrary.Models.TokenModel
import com.google.gson.annotations.SerializedName

data class SignUpResponse(
    @SerializedName("customerInfo") val customerInfo: CustomerInfo,
    @SerializedName("oauth") val oauth: TokenModel,
    @SerializedName("user") val user: User,
    private val _phoneCountryCode:String? = null):Parcelable{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SignUpResponse> = Creator()
    }
    /**
     * Copies the constructor value into a public property, while the private field is the one that
     * gets parcelled.
     */
    val phoneCountryCode = _phoneCountryCode
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        customerInfo.writeToParcel(dest, flags)
        oauth.writeToParcel(dest, flags)
        user.writeToParcel(dest, flags)
        dest.writeString(_phoneCountryCode)
    }

    class Creator : Parcelable.Creator<SignUpResponse> {
        override fun createFromParcel(parcel: Parcel)
                = SignUpResponse(CustomerInfo.CREATOR.createFromParcel(parcel),
            parcelableCreator<TokenModel>().createFromParcel(parcel),
            User.CREATOR.createFromParcel(parcel),
            parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SignUpResponse>(size)
    }
}
