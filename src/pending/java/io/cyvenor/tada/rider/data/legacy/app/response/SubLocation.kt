package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class SubLocation(
    @c_2("id") val id : String,
    @c_2("name") val name : String,
    @c_2("address") val address : String?,
    @c_2("postalCode") val postalCode : String?,
    @c_2("description") val description : String?,
    @c_2("image") val image : String?,
    @c_2("latitude") val latitude : Double,
    @c_2("longitude") val longitude : Double,
    @c_2("allowanceType") val allowanceType : Int,
    @c_2("language") val language : String?
) : Parcelable {

    /**
     * The order must match createFromParcel exactly: six strings, two doubles, one int, then
     * language. Nullable strings are written as null and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeString(postalCode)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeInt(allowanceType)
        dest.writeString(language)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubLocation> {
        override fun createFromParcel(parcel: Parcel): SubLocation {
            // Only id and name are asserted non-null, so a null in either throws here. Swapping
            // latitude and longitude would not fail, because both are doubles.
            return SubLocation(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubLocation> = Creator()
    }

}
