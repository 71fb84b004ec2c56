/*
 * Holds a saved spot made of a nullable alias, a spot type and its location, and lets it pass
 * through an Android Parcel. The Parcel constructor reads the fields in the order writeToParcel
 * writes them (alias, type name, location), so both must change together. toLocationInfoModel
 * builds a new location that takes the spot's type value as its category and prefers the spot's
 * alias over the place name.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import app.base2.getDisplayName
import app.base2.getPlaceId
import io.cyvenor.tada.common.models.LocationInfoModel

data class SpotModel(
        var alias: String?,
        var type: SpotType,
        val locationInfo: LocationInfoModel
) : Parcelable {

    /**
     * valueOf throws if the stored name is null or not a SpotType constant; writeToParcel always
     * writes type.name, so a normal round trip restores it.
     */
    constructor(parcel: Parcel) :
            this(
                    parcel.readString(), // alias
                    SpotType.valueOf(parcel.readString()!!), // type
                    parcel.readParcelable<LocationInfoModel>(SpotModel::class.java.classLoader)!! // locationInfo
            )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alias)
        parcel.writeString(type.name)
        parcel.writeParcelable(locationInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpotModel> {
        override fun createFromParcel(parcel: Parcel): SpotModel {
            return SpotModel(parcel)
        }

        override fun newArray(size: Int): Array<SpotModel?> {
            return arrayOfNulls(size)
        }
    }

    fun toLocationInfoModel(): LocationInfoModel {
        return with(locationInfo) {
            // The alias falls back from the spot alias to the location name to an empty string, so
            // a null alias with name "Mall" gives "Mall"; a null address also becomes empty.
            LocationInfoModel(
                    id = id,
                    latitude = latitude,
                    longitude = longitude,
                    category = this@SpotModel.type.value,
                    // the spot's own alias wins over the place name
                    alias = this@SpotModel.alias ?: name ?: "",
                    placeId = this.getPlaceId(),
                    name = getDisplayName(this),
                    address = address ?: "",
                    googlePlaceId = googlePlaceId,
                    subPlaceId = subPlaceId,
                    placeType = placeType,
                    fromAirport = fromAirport,
                    language = language
            )
        }
    }
}
