package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel holds only the presence flag and logins. writeToParcel does not call the superclass,
 * so the constructor reads nothing else.
 */
class LoginErrorResponseModel(
    val logins: ErrorLogins? = null
) : ErrorResponseModel() {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            ErrorLogins.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (logins == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logins.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginErrorResponseModel> {
        override fun createFromParcel(parcel: Parcel): LoginErrorResponseModel {
            return LoginErrorResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<LoginErrorResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
