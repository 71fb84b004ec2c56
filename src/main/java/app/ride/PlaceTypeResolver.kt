/*
 * Resolves a pick-up, an optional waypoint and a destination, each given as a SelectedPlace, into
 * location info models, then classifies the trip by straight-line distance. execute resolves the
 * three places in turn with the same type-check chain. Autocomplete selections go through
 * resolveAutocompleteResult, which suspends on the nested detail use case and may throw. The
 * resolved coordinates are then measured with Android Location.distanceTo, and typeForDistance
 * maps each distance in meters to a CheckoutResult. Everything is returned as one Result.
 */
package app.ride

import android.location.Location
import app.channel.BaseUseCase
import app.place.usecase.LocationDetailUseCase
import app.place.usecase.LocationDetailUseCase.Param as LocationDetailParam
import resource.Resource
import app.ride2.CheckoutResult
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NestedUseCaseException
import kotlinx.coroutines.CoroutineDispatcher

/**
 * execute is declared to return Any?, so callers must cast the value to Result. The detail use
 * case is called only for autocomplete selections.
 */
class PlaceTypeResolver(
    dispatcher: CoroutineDispatcher,
    private val searchDetailUseCase: LocationDetailUseCase
) : BaseUseCase<PlaceTypeResolver.Param, Any?>(dispatcher) {

    /**
     * Each place is resolved on its own; currentLocation is read only for a place equal to
     * SelectedPlace.MyLocation.
     */
    data class Param(
        val pickUp: SelectedPlace,
        val wayPoint: SelectedPlace,
        val destination: SelectedPlace,
        val currentLocation: LocationInfoModel?
    )

    /**
     * Any resolved place can be null, and type is Failure whenever pickUp or destination is null.
     */
    data class Result(
        val pickUp: LocationInfoModel?,
        val wayPoint: LocationInfoModel?,
        val destination: LocationInfoModel?,
        val type: CheckoutResult
    )

    override suspend fun execute(param: Param): Any? {
        val current = param.currentLocation
        val resolvedPickUp: LocationInfoModel?
        val resolvedWp: LocationInfoModel?
        val resolvedDest: LocationInfoModel?
        val placeType: CheckoutResult

        /**
         * The first matching branch wins; a selection matching no branch resolves to null.
         */
        resolvedPickUp = if (param.pickUp is SelectedPlace.AfterSelected) {
            param.pickUp.locationInfo
        } else if (param.pickUp is SelectedPlace.AfterSelectedMyLocation) {
            param.pickUp.locationInfo
        } else if (param.pickUp is SelectedPlace.WithAutocomplete) {
            // This may throw NestedUseCaseException, which ends execute before the waypoint and
            // destination are resolved.
            resolveAutocompleteResult(param.pickUp)
        } else if (param.pickUp is SelectedPlace.WithLocationInfo) {
            param.pickUp.locationInfo
        } else if (param.pickUp is SelectedPlace.WithAirport) {
            param.pickUp.locationInfo
        } else if (param.pickUp is SelectedPlace.WithMapLocation) {
            param.pickUp.locationInfo
        } else if (param.pickUp is SelectedPlace.WithSpot) {
            param.pickUp.spot.locationInfo
        } else if (param.pickUp is SelectedPlace.NotAvailable) {
            param.pickUp.NA_DESTINATION
        } else if (param.pickUp == SelectedPlace.MyLocation) {
            current
        } else {
            null
        }
        /**
         * Same chain as for pick-up; a null waypoint is allowed and only switches to the
         * single-distance check below.
         */
        resolvedWp = if (param.wayPoint is SelectedPlace.AfterSelected) {
            param.wayPoint.locationInfo
        } else if (param.wayPoint is SelectedPlace.AfterSelectedMyLocation) {
            param.wayPoint.locationInfo
        } else if (param.wayPoint is SelectedPlace.WithAutocomplete) {
            resolveAutocompleteResult(param.wayPoint)
        } else if (param.wayPoint is SelectedPlace.WithLocationInfo) {
            param.wayPoint.locationInfo
        } else if (param.wayPoint is SelectedPlace.WithAirport) {
            param.wayPoint.locationInfo
        } else if (param.wayPoint is SelectedPlace.WithMapLocation) {
            param.wayPoint.locationInfo
        } else if (param.wayPoint is SelectedPlace.WithSpot) {
            param.wayPoint.spot.locationInfo
        } else if (param.wayPoint is SelectedPlace.NotAvailable) {
            param.wayPoint.NA_DESTINATION
        } else if (param.wayPoint == SelectedPlace.MyLocation) {
            current
        } else {
            null
        }
        /**
         * Same chain again; a null destination, like a null pick-up, forces Failure.
         */
        resolvedDest = if (param.destination is SelectedPlace.AfterSelected) {
            param.destination.locationInfo
        } else if (param.destination is SelectedPlace.AfterSelectedMyLocation) {
            param.destination.locationInfo
        } else if (param.destination is SelectedPlace.WithAutocomplete) {
            resolveAutocompleteResult(param.destination)
        } else if (param.destination is SelectedPlace.WithLocationInfo) {
            param.destination.locationInfo
        } else if (param.destination is SelectedPlace.WithAirport) {
            param.destination.locationInfo
        } else if (param.destination is SelectedPlace.WithMapLocation) {
            param.destination.locationInfo
        } else if (param.destination is SelectedPlace.WithSpot) {
            param.destination.spot.locationInfo
        } else if (param.destination is SelectedPlace.NotAvailable) {
            param.destination.NA_DESTINATION
        } else if (param.destination == SelectedPlace.MyLocation) {
            current
        } else {
            null
        }
        /**
         * Without both endpoints no distance can be measured, yet the resolved values are still
         * returned.
         */
        if (resolvedPickUp == null || resolvedDest == null) {
            placeType = CheckoutResult.Failure
        } else {
            // Only latitude and longitude are copied into these Location objects, which are used
            // just for distanceTo.
            val pickUpLocation = Location("")
            pickUpLocation.latitude = resolvedPickUp.latitude
            pickUpLocation.longitude = resolvedPickUp.longitude
            val destLocation = Location("")
            destLocation.latitude = resolvedDest.latitude
            destLocation.longitude = resolvedDest.longitude
            val wayPointLocation: Location?
            if (resolvedWp != null) {
                wayPointLocation = Location("")
                wayPointLocation.latitude = resolvedWp.latitude
                wayPointLocation.longitude = resolvedWp.longitude
                // distanceTo returns meters as a Float, and toInt truncates it, so 99.9 m becomes
                // 99. typeForDistance maps 0–99 to Pending, 100–500 to Success and anything else
                // to Failure. The two legs are pick-up to waypoint and waypoint to destination;
                // pick-up to destination is not measured here.
                val legs = pickUpLocation.distanceTo(wayPointLocation).toInt()
                val directLeg = wayPointLocation.distanceTo(destLocation).toInt()
                val legTypes = listOf(typeForDistance(legs), typeForDistance(directLeg))
                // The shortest class among both legs decides the route's type
                placeType = when {
                    // Example: legs of 50 m and 800 m classify as Pending and Failure, giving
                    // Pending. Legs of 300 m and 800 m give Success.
                    CheckoutResult.Pending in legTypes -> CheckoutResult.Pending
                    CheckoutResult.Success in legTypes -> CheckoutResult.Success
                    else -> CheckoutResult.Failure
                }
            } else {
                // With no waypoint, only the pick-up to destination distance decides; for example,
                // 250 m gives Success.
                val fallback = pickUpLocation.distanceTo(destLocation).toInt()
                placeType = typeForDistance(fallback)
            }
        }
        /**
         * The resolved places are returned with the type even when the type is Failure.
         */
        return Result(
            pickUp = resolvedPickUp,
            wayPoint = resolvedWp,
            destination = resolvedDest,
            type = placeType
        )
    }

    // Classifies a distance in meters
    private fun typeForDistance(distance: Int): CheckoutResult = when (distance) {
        in 0..99 -> CheckoutResult.Pending
        in 100..500 -> CheckoutResult.Success
        else -> CheckoutResult.Failure
    }

    /**
     * Runs the detail use case through executeSafely and maps its Resource. Success yields its
     * location, and Loading yields null. An error throws when it carries an error model and yields
     * null when it does not.
     */
    private suspend fun resolveAutocompleteResult(selectedPlace: SelectedPlace.WithAutocomplete): LocationInfoModel? {
        val result = searchDetailUseCase.executeSafely(
            LocationDetailParam(selectedPlace.autoCompleteDto)
        )
        return when (result) {
            is Resource.Success -> result.data.location
            Resource.Loading -> null
            is Resource.DataResultError -> {
                val errorModel = result.error
                if (errorModel != null) {
                    // The throw escapes execute, so no Result is built for any of the three
                    // places.
                    throw NestedUseCaseException(errorModel)
                } else {
                    null
                }
            }
        }
    }
}
