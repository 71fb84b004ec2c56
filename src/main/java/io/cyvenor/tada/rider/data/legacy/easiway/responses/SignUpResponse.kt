/*
 * Bundles a sign-up reply's customer info, OAuth token and user with an optional phone country
 * code. The three nested models are parceled inline by their own writeToParcel, followed by the
 * nullable string. The Parcel constructor reads them back through their CREATORs in the same
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.easiway.TokenModel

data class SignUpResponse(
    @SerializedName("customerInfo")
    val customerInfo: CustomerInfo,
    @SerializedName("oauth")
    val oauth: TokenModel,
    @SerializedName("user")
    val user: User,
    private val _phoneCountryCode: String? = null
) : Parcelable {
    /**
     * Public read-only copy of the constructor value, set once at construction.
     */
    val phoneCountryCode: String? = _phoneCountryCode

    constructor(parcel: Parcel) : this(
        CustomerInfo.CREATOR.createFromParcel(parcel),
        TokenModel.CREATOR.createFromParcel(parcel),
        User.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        customerInfo.writeToParcel(parcel, flags)
        oauth.writeToParcel(parcel, flags)
        user.writeToParcel(parcel, flags)
        parcel.writeString(_phoneCountryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignUpResponse> {
        override fun createFromParcel(parcel: Parcel): SignUpResponse {
            return SignUpResponse(parcel)
        }

        override fun newArray(size: Int): Array<SignUpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
