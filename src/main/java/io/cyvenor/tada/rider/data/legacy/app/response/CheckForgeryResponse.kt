/*
 * Holds a Gson-decoded JSON response with a raw result string and an optional message, and makes
 * it Parcelable. Only the raw string is stored and parceled.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckForgeryResponse(@SerializedName("result") private val _result: String,
                                @SerializedName("message") val message: String?) : Parcelable {
    /**
     * Each access converts the stored text with CheckResult.fromText, so the value is never
     * cached.
     */
    val result: CheckResult
        get() = CheckResult.fromText(_result)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(_result)
        writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckForgeryResponse> = object : Parcelable.Creator<CheckForgeryResponse> {
            // Reads the two strings in the order they were written; the !! throws if the first one
            // is null.
            override fun createFromParcel(parcel: Parcel) = CheckForgeryResponse(parcel.readString()!!, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CheckForgeryResponse>(size)
        }
    }
}
