package io.cyvenor.tada.rider.network.places.impl.model

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class SubPlaceApiDto(
    @c_2("id") val id: String,
    @c_2("name") val name: String,
    @c_2("nameWithMainPlace") val nameWithMainPlace: String,
    @c_2("address") val address: String? = null,
    @c_2("locationPoint") val locationPoint: LocationPoint,
    @c_2("language") val language: String? = null
): Parcelable {
    override fun describeContents() = 0
    /**
     * The order must match createFromParcel. locationPoint gets no presence flag here because it
     * is non-null, unlike in PlaceApiDto.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(nameWithMainPlace)
        dest.writeString(address)
        locationPoint.writeToParcel(dest, flags)
        dest.writeString(language)
    }

    companion object CREATOR: Parcelable.Creator<SubPlaceApiDto> {
        override fun createFromParcel(dest: Parcel): SubPlaceApiDto {
            // id, name and nameWithMainPlace are non-null fields. The !! throws if the parcel
            // holds null in any of these positions.
            val id = dest.readString()!!
            val name = dest.readString()!!
            val nameWithMainPlace = dest.readString()!!
            val address = dest.readString()
            val locationPoint: LocationPoint = LocationPoint.createFromParcel(dest)
            val language = dest.readString()

            return SubPlaceApiDto(id, name, nameWithMainPlace, address, locationPoint, language)
        }

        override fun newArray(size: Int): Array<SubPlaceApiDto?> {
            return arrayOfNulls(size)
        }
    }
}
