/*
 * Stores one place from the places API as Gson reads it, with an optional point and a list of
 * sub-places. writeToParcel writes every field in a fixed order, and createFromParcel reads them
 * back in that order. The nested point and sub-places are written through their own writeToParcel,
 * not writeParcelable. So the parcel records no class name for them, and the reader calls their
 * creators directly, at the exact place they were written.
 */
package io.cyvenor.tada.rider.network.places.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PlaceApiDto(
    @SerializedName("placeId") val placeId: String,
    @SerializedName("subPlaceId") val subPlaceId: String? = null,
    @SerializedName("nearestPlaceId") val nearestPlaceId: String? = null,
    @SerializedName("placeType") val placeType: Int,
    @SerializedName("placeName") val placeName: String?,
    @SerializedName("address") val address: String,
    @SerializedName("name") val name: String?,
    @SerializedName("locationPoint") val locationPoint: LocationPoint?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("subPlace") val subPlace: List<SubPlaceApiDto>,
    @SerializedName("language") val language: String? = null
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so the nullable fields come back as null. placeId and address
        // are non-null, which the reader relies on.
        dest.writeString(placeId)
        dest.writeString(subPlaceId)
        dest.writeString(nearestPlaceId)
        dest.writeInt(placeType)
        dest.writeString(placeName)
        dest.writeString(address)
        dest.writeString(name)
        // 0 marks a missing location point, 1 is followed by its data
        if (locationPoint == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            locationPoint.writeToParcel(dest, flags)
        }
        dest.writeString(postalCode)
        // The list is non-null, so it has no presence flag, only a count. For three sub-places the
        // parcel holds 3, then three sub-place entries in turn; an empty list writes just 0.
        dest.writeInt(subPlace.size)
        subPlace.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(language)
    }

    companion object CREATOR: Parcelable.Creator<PlaceApiDto> {
        override fun createFromParcel(dest: Parcel): PlaceApiDto {
            // The !! throws if this slot holds null; this writer never puts null here because
            // placeId is non-null.
            val placeId = dest.readString()!!
            val subPlaceId = dest.readString()
            val nearestPlaceId = dest.readString()
            val placeType = dest.readInt()
            val placeName = dest.readString()
            val address = dest.readString()!!
            val name = dest.readString()
            // A flag of 0 gives null; any other value means two doubles follow inline.
            val locationPoint: LocationPoint? = if (dest.readInt() == 0) null else LocationPoint.createFromParcel(dest)
            val postalCode = dest.readString()
            val size = dest.readInt()
            val subPlace = ArrayList<SubPlaceApiDto>(size)
            repeat(size) {
                subPlace.add(SubPlaceApiDto.createFromParcel(dest))
            }
            // Language is written last, so it must be read last, after all the sub-place entries.
            val language = dest.readString()

            return PlaceApiDto(placeId, subPlaceId, nearestPlaceId, placeType, placeName, address, name,
                locationPoint, postalCode, subPlace, language)
        }

        override fun newArray(size: Int): Array<PlaceApiDto?> {
            return arrayOfNulls(size)
        }
    }
}
