/*
 * Carries a phone number and description that Gson maps to the JSON keys phone and description,
 * and that can travel in a Parcel as two strings.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportSubmitSignupDto(
    @SerializedName("phone") val phone: String,
    @SerializedName("description") val description: String

): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportSubmitSignupDto> {
        /**
         * Reads phone then description, the order writeToParcel wrote them; the non-null
         * assertions throw if a null string is read.
         */
        override fun createFromParcel(parcel: Parcel): ReportSubmitSignupDto {
            return ReportSubmitSignupDto(
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReportSubmitSignupDto?> {
            return arrayOfNulls(size)
        }
    }
}
