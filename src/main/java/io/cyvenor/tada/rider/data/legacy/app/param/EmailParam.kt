/*
 * Wraps one non-null email address, with the "email" Gson key and a one-string Parcelable form.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmailParam(
    @SerializedName("email")
    val email: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<EmailParam> {
        override fun createFromParcel(parcel: Parcel) = EmailParam(
            email = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<EmailParam>(size)
    }
}
