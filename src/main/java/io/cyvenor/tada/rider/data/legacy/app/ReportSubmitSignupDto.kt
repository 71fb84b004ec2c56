/*
 * Carries a phone number and a description for a signup report, mapped by Gson and parcelled by
 * hand.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportSubmitSignupDto(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("description")
    val description: String
) : Parcelable {
    /**
     * Reads phone and then description, the same order writeToParcel writes them. Swapping the
     * order on either side silently swaps the two values.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportSubmitSignupDto> {
        override fun createFromParcel(parcel: Parcel): ReportSubmitSignupDto {
            return ReportSubmitSignupDto(parcel)
        }

        override fun newArray(size: Int): Array<ReportSubmitSignupDto?> {
            return arrayOfNulls(size)
        }
    }
}
