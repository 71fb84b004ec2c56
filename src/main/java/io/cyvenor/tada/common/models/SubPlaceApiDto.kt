/*
 * Describes a sub-place inside a main place, read from JSON and passed between components as a
 * Parcelable. toLocationInfoModel merges it with its parent PlaceApiDto into a LocationInfoModel.
 * The parcel code writes and reads fields in one fixed order, with the LocationPoint nested
 * between address and language.
 */
package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubPlaceApiDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("nameWithMainPlace")
    val nameWithMainPlace: String,
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("locationPoint")
    val locationPoint: LocationPoint,
    @SerializedName("language")
    val language: String? = null
) : Parcelable {

    /**
     * The sub-place's own address wins, else the parent's is used; placeId and the place type
     * always come from the parent, while name takes nameWithMainPlace and placeName the short
     * name.
     */
    fun toLocationInfoModel(parent: PlaceApiDto) = LocationInfoModel(
        address = this.address ?: parent.address,
        latitude = this.locationPoint.latitude,
        longitude = this.locationPoint.longitude,
        name = this.nameWithMainPlace,
        placeId = parent.placeId,
        subPlaceId = this.id,
        placeType = parent._placeType,
        language = this.language,
        placeName = this.name
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(nameWithMainPlace)
        writeString(address)
        // Writes the point's fields inline, so the reader must call LocationPoint.CREATOR at this
        // same position.
        locationPoint.writeToParcel(dest, flags)
        writeString(language)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubPlaceApiDto> = object : Parcelable.Creator<SubPlaceApiDto> {
            // The first three strings are forced non-null and throw if missing, while address and
            // language may come back null.
            override fun createFromParcel(source: Parcel): SubPlaceApiDto = SubPlaceApiDto(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                LocationPoint.CREATOR.createFromParcel(source),
                source.readString()
            )
            override fun newArray(size: Int): Array<SubPlaceApiDto?> = arrayOfNulls(size)
        }
    }
}
