package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.SelectedPlace

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.model.SelectedPlace.Empty
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedPlaceParcel(
    var with: PlaceWith? = null,
    var autoCompleteDto: PlaceApiDto? = null,
    var locationInfo: LocationInfoModel? = null,
    var spot: SpotModel? = null

) : Parcelable {
    /**
     * A null kind gives Empty. Each other kind rebuilds from its own field, and a null field there
     * also gives Empty.
     */
    fun getSelectedPlace(): SelectedPlace = when (with) {
        PlaceWith.AUTOCOMPLETE -> selectedPlaceWithAutocomplete(autoCompleteDto)
        PlaceWith.LOCATION_INFO -> selectedPlaceLocationInfo(locationInfo)
        PlaceWith.AIRPORT -> selectedPlaceAirport(locationInfo)
        PlaceWith.SPOT -> selectedPlaceWithSpot(spot)
        null -> Empty
    }


    override fun equals(other: Any?): Boolean {
        // 비교 대상의 장소 종류에 따라 비교할 값을 고른다. 위치 정보는 좌표만 비교한다.
        if (other is SelectedPlaceParcel) {
            // Both sides must have a matching kind, and that kind chooses which field is compared;
            // a location and an airport match each other. A null other.with returns false, even
            // when other is this same instance.
            val rawAny = other.with
            return when (rawAny) {
                PlaceWith.AUTOCOMPLETE -> this.with == rawAny && this.autoCompleteDto.toString() == other.autoCompleteDto.toString()
                // Only coordinates are compared. If both locationInfo values are null, both sides
                // become "null" and count as equal.
                PlaceWith.LOCATION_INFO, PlaceWith.AIRPORT -> (this.with == PlaceWith.LOCATION_INFO || this.with == PlaceWith.AIRPORT) &&
                        this.locationInfo?.toLatLng().toString() == other.locationInfo?.toLatLng().toString()
                PlaceWith.SPOT -> this.with == rawAny && this.spot.toString() == other.spot.toString()
                null -> false
            }
        }
        return false
    }

    override fun hashCode(): Int = when (with) {
        PlaceWith.AUTOCOMPLETE -> autoCompleteDto.toString().hashCode()
        PlaceWith.LOCATION_INFO, PlaceWith.AIRPORT -> locationInfo?.toLatLng().toString().hashCode()
        PlaceWith.SPOT -> spot.toString().hashCode()
        null -> 0
    }

    internal fun LocationInfoModel.toLatLng(): TadaLatLng = TadaLatLng(this.latitude, this.longitude)

}
