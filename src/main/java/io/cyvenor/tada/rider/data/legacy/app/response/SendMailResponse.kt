/*
 * A Gson-read success flag that can be passed through an Android Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendMailResponse(@SerializedName("success") val success: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as the int 1 or 0.
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendMailResponse> = Creator()
    }

    class Creator : Parcelable.Creator<SendMailResponse> {
        override fun createFromParcel(parcel: Parcel): SendMailResponse {
            // Any nonzero int reads back as true.
            return SendMailResponse(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SendMailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
