package app.place2

import app.channel.BaseUseCase
import app.domain.model.LocationInfo
import app.domain.model.Place
import app.error.BookingOutcome
import app.error.outcomeOf
import app.location.LocationRepository
import kotlinx.coroutines.CoroutineDispatcher

/** The airport places around a point, as the region repository lists them. */
class AirportPoiListUseCase(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
) : BaseUseCase<AirportPoiListUseCase.Param, List<Place>>(dispatcher) {

    data class Param(val latitude: Double, val longitude: Double)

    override suspend fun execute(input: Param): List<Place> =
        locationRepository.getAirportPois(input.latitude.toString(), input.longitude.toString())

    // The airports listed in a language, as the airport screen and the home screen ask
    // for them; the place service lists the places that carry the airport attribute.
    private val airportDispatcher = dispatcher

    data class Params(val language: String)

    /** The airports answered, each with its pick-up points. */
    data class AirportPois(val places: List<AirportPoi>) {
        val placeList: List<AirportPoi> get() = places
    }

    data class AirportPoi(val locationInfo: LocationInfo, val subLocationInfo: List<LocationInfo>)

    suspend operator fun invoke(params: Params): BookingOutcome<AirportPois> = execute(params)

    suspend fun execute(params: Params): BookingOutcome<AirportPois> = outcomeOf(airportDispatcher) {
        AirportPois(
            locationRepository.getAirportPois(AIRPORT_ATTRIBUTE, params.language)
                .map { AirportPoi(it.parent, it.children) }
        )
    }

    private companion object {
        const val AIRPORT_ATTRIBUTE = "AIRPORT"
    }
}
