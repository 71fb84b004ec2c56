package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

data class ReportSubmitOpinionDto(
    @c_2("phone")
    val phone: String,
    @c_2("email")
    val email: String,
    @c_2("name")
    val name: String,
    @c_2("description")
    val description: String,
    @c_2("issuerUUID")
    val issuerUUID: String
) : Parcelable {
    /**
     * Reads the five strings in the order writeToParcel writes them. All properties are non-null,
     * so the !! holds for parcels produced by this class.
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
