/*
 * Adds optional login details to an error model. It copies every base field from a supplied
 * ErrorResponseModel into the superclass constructor, so an existing error can be wrapped together
 * with its logins.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel holds the presence flag and logins, then the base fields as ErrorResponseModel
 * writes them, which the constructor reads back through [base].
 */
class LoginErrorResponseModel(
    val logins: ErrorLogins? = null,
    base: ErrorResponseModel = ErrorResponseModel()
) : ErrorResponseModel(base.cause, base.error, base.message, base.statusCode, base.code, base.title, base.throttleSeconds, base.data, base.region) {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            ErrorLogins.CREATOR.createFromParcel(parcel)
        },
        ErrorResponseModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (logins == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            logins.writeToParcel(dest, flags)
        }
        // Must come after the logins, because the Parcel constructor reads the base last.
        super.writeToParcel(dest, flags)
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
