/*
 * Resolves a point to a place: it uses the given coordinates or else the current location, then
 * reverse-geocodes that point. It pins the result to the point and swaps in a matching sub place
 * merged with it when one exists.
 */
package app.usecase3

import app.coroutine2.CoroutineScopedTask
import app.domain.LatLngEntity
import app.domain.PlaceDomainModel
import app.mapping5.mergeTrip
import app.mapping5.toTrip
import app.place.PlaceRepository
import location.LocationRepository
import io.cyvenor.tada.rider.model.map.TadaLatLng

class PlaceDetailsUseCase(
        private val locationRepository: LocationRepository,
        private val placesRepository: PlaceRepository
) : CoroutineScopedTask<PlaceDetailsUseCase.Params, PlaceDomainModel>(){
    override suspend fun execute(parameters: Params): PlaceDomainModel {
        return fetchPlaceDetails(parameters)
    }

    protected suspend fun fetchPlaceDetails(parameters: Params): PlaceDomainModel{
        // Both coordinates are needed, so with latitude 1.3 and longitude null the current
        // location is used instead.
        val latLng = if(parameters.latitude != null && parameters.longitude != null){
            TadaLatLng(parameters.latitude, parameters.longitude)
        } else {
            locationRepository.getCurrentLocation()
        }

        // The copy sets locationPoint to the looked-up point, whatever location the mapped
        // reverse-geocode result carried.
        val place = placesRepository.getReverseGeo(
                latLng.latitude,
                latLng.longitude,
                parameters.region,
                parameters.city,
                parameters.language,
                parameters.findGooglePlaceOnly
        ).toTrip().copy(locationPoint = LatLngEntity(latLng.latitude, latLng.longitude))

        // The sub place nearest to the point, if any, is merged into the result
        val subPlace = place.subPlace.find {
            it.id == place.nearestPlaceId
        }

        return if(subPlace == null){
            place
        } else {
            // When mergeTrip returns null the unmerged place is returned, so a matching sub place
            // never yields a null result.
            subPlace.mergeTrip(place) ?: place
        }
    }

    data class Params(
            val latitude: Double? = null,
            val longitude: Double? = null,
            val region: String,
            val city: String,
            val language: String,
            val findGooglePlaceOnly: Boolean
    )
}
