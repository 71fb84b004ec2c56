/*
 * Holds one place the rider selected, tagged with the kind of source it came from, so Android can
 * pass it through a Parcel. Equality, hashing and selectedPlace each switch on `with` and read
 * only the field for that kind.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceAirport
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceLocationInfo
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithAutocomplete
import io.cyvenor.tada.rider.data.legacy.app.selectedPlaceWithSpot
import android.os.Parcelable

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedPlaceParcel(
        var with: PlaceWith? = null,
        var autoCompleteDto: PlaceApiDto? = null,
        var locationInfo: LocationInfoModel? = null,
        var spot: SpotModel? = null
) : Parcelable {

    // Compares parcels of matching kinds; locations are compared by their coordinates.
    override fun equals(other: Any?): Boolean {
        if (other !is SelectedPlaceParcel) return false
        return when (other.with) {
            null -> false
            // Location and airport parcels match each other: a LOCATION_INFO parcel and an AIRPORT
            // parcel at the same point are equal, because both sides compare their coordinates'
            // string forms.
            PlaceWith.LOCATION_INFO,
            PlaceWith.AIRPORT -> {
                (with == PlaceWith.LOCATION_INFO || with == PlaceWith.AIRPORT) &&
                        locationInfo?.toLatLng().toString() == other.locationInfo?.toLatLng().toString()
            }
            // Payloads are compared through their toString output, not through the payload
            // classes' own equals.
            PlaceWith.AUTOCOMPLETE -> with == PlaceWith.AUTOCOMPLETE && autoCompleteDto.toString() == other.autoCompleteDto.toString()
            PlaceWith.SPOT -> with == PlaceWith.SPOT && spot.toString() == other.spot.toString()
        }
    }

    // Hashes only what equals compares, so equal parcels hash alike.
    override fun hashCode(): Int = when (with) {
        PlaceWith.AUTOCOMPLETE -> autoCompleteDto.toString().hashCode()
        // Location and airport share one branch, so parcels that are equal across those two kinds
        // also get the same hash.
        PlaceWith.LOCATION_INFO, PlaceWith.AIRPORT -> locationInfo?.toLatLng().toString().hashCode()
        PlaceWith.SPOT -> spot.toString().hashCode()
        null -> 0
    }

    val selectedPlace: SelectedPlace
        get() {
            // Each kind goes to its own builder; a null payload for that kind falls back to
            // SelectedPlace.Empty.
            return when (with) {
                null -> SelectedPlace.Empty
                PlaceWith.LOCATION_INFO -> locationInfo?.let { selectedPlaceLocationInfo(it) } ?: SelectedPlace.Empty
                PlaceWith.AUTOCOMPLETE -> autoCompleteDto?.let { selectedPlaceWithAutocomplete(it) } ?: SelectedPlace.Empty
                PlaceWith.AIRPORT -> locationInfo?.let { selectedPlaceAirport(it) } ?: SelectedPlace.Empty
                PlaceWith.SPOT -> spot?.let { selectedPlaceWithSpot(it) } ?: SelectedPlace.Empty
            }
        }

}
