/*
 * Stores one sub-place of a place: an id, names, an optional address and a required point. Fields
 * are written in a fixed order and read back in the same order. PlaceApiDto writes these entries
 * inline one after another, so the creator must read exactly the values the writer wrote, or every
 * later field in the outer parcel shifts.
 */
package io.cyvenor.tada.rider.network.places.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubPlaceApiDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("nameWithMainPlace") val nameWithMainPlace: String,
    @SerializedName("address") val address: String? = null,
    @SerializedName("locationPoint") val locationPoint: LocationPoint,
    @SerializedName("language") val language: String? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(nameWithMainPlace)
        dest.writeString(address)
        // The point is non-null, so it is written inline with no presence flag, unlike the point
        // in PlaceApiDto.
        locationPoint.writeToParcel(dest, flags)
        dest.writeString(language)
    }

    companion object CREATOR: Parcelable.Creator<SubPlaceApiDto> {
        override fun createFromParcel(dest: Parcel): SubPlaceApiDto {
            // The three !! reads match the three non-null string properties, which the writer
            // never writes as null.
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
