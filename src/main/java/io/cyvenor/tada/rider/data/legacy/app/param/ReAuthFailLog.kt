/*
 * Pairs a request string with its response string. Gson serializes it under the given names, and
 * it is parcelled as two strings in order, which the Creator reads back in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReAuthFailLog(
        @SerializedName("request")
        val request: String,
        @SerializedName("response")
        val response: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(request)
        parcel.writeString(response)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ReAuthFailLog> {
        override fun createFromParcel(parcel: Parcel): ReAuthFailLog {
            // Both reads use !!, so a null string in the parcel throws NullPointerException
            // instead of building a log.
            return ReAuthFailLog(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReAuthFailLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReAuthFailLog> = Creator()
    }
}
