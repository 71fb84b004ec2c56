/*
 * Carries a report's contact details and description, with Gson names for JSON mapping, and is
 * copied to and from Android Parcels by hand.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportSubmitOpinionDto(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("issuerUUID")
    val issuerUUID: String
) : Parcelable {
    /**
     * Reads the five strings in the order writeToParcel writes them. No null flags are needed
     * because every field is non-null, and !! throws if a null string is read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(issuerUUID)
    }

    /**
     * Zero states that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportSubmitOpinionDto> {
        override fun createFromParcel(parcel: Parcel): ReportSubmitOpinionDto {
            return ReportSubmitOpinionDto(parcel)
        }

        override fun newArray(size: Int): Array<ReportSubmitOpinionDto?> {
            return arrayOfNulls(size)
        }
    }
}
