/*
 * Decides whether a coordinate lies inside a restricted area that applies right now to the
 * searched place type. search narrows the region's restricted areas through four stages in a fixed
 * order: allowance type, start-to-end window, per-area time spans, and finally polygon
 * containment. A stage that removes every remaining area returns its own NotMatched result. The
 * first containing area is returned as RestrictedArea, with its sub-locations cut down to the
 * allowed type. run wraps executeSafely and maps its success, failure and idle outcomes into a
 * Response.
 */
package app.place2

import app.domain.model.AllowanceType
import app.domain.model.Coordinates
import app.domain.model.Country
import app.domain.model.PlaceType2
import app.domain.model.RestrictedAreaDomainModel
import app.location.LocationRepository
import app.domain.repository.TimeSlotPolicy
import app.error.BaseUseCase2
import kotlinx.coroutines.CoroutineDispatcher
import app.domain.Response
import app.error.BookingOutcome
import io.cyvenor.tada.domain.architecture.exception.ErrorResponseModel

class PlaceSearchUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: LocationRepository,
    private val timeRepository: TimeSlotPolicy,
) : BaseUseCase2<Any?, Any>(dispatcher) {
    data class Param(
        val shouldFetch: Boolean = false,
        val lat: Double,
        val lng: Double,
        val searchPlaceType: PlaceType2,
        val region: Country
    )

    /**
     * Every search ends in one of these cases. Only RestrictedArea carries an area, and its
     * message defaults to null, while each NotMatched case carries a fixed text.
     */
    sealed interface SearchResult {
        val message: String?

        data class RestrictedArea(
            override val message: String? = null,
            val restrictedAreaDomainModel: RestrictedAreaDomainModel
        ) : SearchResult

        data class NotMatchedRestrictType(override val message: String) : SearchResult
        data class NotMatchedStartToEndTime(override val message: String) : SearchResult
        data class NotMatchedTimeSpan(override val message: String) : SearchResult
        data class NotMatchedInsidePolygon(override val message: String) : SearchResult
    }

    /** The parameters under the name the nearby-places lookup uses. */
    typealias Request = Param

    /**
     * Runs the search like executeSafely: its result, or the error it failed with, as a Response.
     */
    suspend fun run(request: Param): Response<SearchResult, ErrorResponseModel> =
        when (val outcome = executeSafely(request)) {
            is BookingOutcome.Success -> Response.Success(outcome.data as SearchResult)
            is BookingOutcome.BookingFailure -> Response.Failure(ErrorResponseModel(message = outcome.error?.message))
            // An idle outcome holds no error, so it becomes a failure built from an
            // ErrorResponseModel with no arguments.
            BookingOutcome.BookingIdle -> Response.Failure(ErrorResponseModel())
        }

    companion object

    /**
     * PICKUP matches only BOTH or PICKUP_ONLY, and WAY_POINT and DESTINATION match only BOTH or
     * DROPOFF_ONLY. A null allowance matches nothing, so such an area is dropped.
     */
    private fun isPlaceTypeAllowed(allowanceType: AllowanceType?, placeType: PlaceType2): Boolean {
        return when (placeType) {
            PlaceType2.PICKUP -> allowanceType == AllowanceType.BOTH || allowanceType == AllowanceType.PICKUP_ONLY
            PlaceType2.WAY_POINT,
            PlaceType2.DESTINATION -> allowanceType == AllowanceType.BOTH || allowanceType == AllowanceType.DROPOFF_ONLY

            // TODO: 신고하기는 일단 안하는걸로?..
            PlaceType2.PLACE_REPORT -> false
        }
    }

    override suspend fun execute(param: Any?): Any {
        return search((param as Param))
    }

    protected suspend fun search(param: Param): SearchResult {
        // error throws IllegalStateException when either coordinate is exactly 0.0, even if the
        // other one is not.
        if (param.lat == 0.0 || param.lng == 0.0)
        {
            error("lat:${param.lat} or lng: ${param.lng} must not be 0.0")
        }
        val restrictAreas = rideRepository.getRestrictedAreas(param.region, param.shouldFetch)

        // NOTE: DROP_OFF|PICK_UP|BOTH 중 요건에 맞는 타입 아니라면, 그대로 리턴.
        val restrictAreasByAllowancedType =
            restrictAreas.filter { isPlaceTypeAllowed(it.restrictType, param.searchPlaceType) }
        // Each guard compares against the previous stage's list, so an empty list from the
        // repository passes every guard and ends at the polygon check, which returns
        // NotMatchedInsidePolygon.
        if (restrictAreas.isNotEmpty() && restrictAreasByAllowancedType.isEmpty()) {
            return SearchResult.NotMatchedRestrictType("not found current searchPlaceType matched with restrict type")
        }

        // NOTE: start ~ end time range check
        val restrictAreasByTimeSpan = restrictAreasByAllowancedType.filter {
            // The clock is read once per area. Both ends of the window are inclusive: with start
            // 100 and end 200, an area is kept at time 100 and at time 200.
            val currentTime = timeRepository.currentTimeMillis()
            currentTime <= it.endUTCTimeMills && it.startUTCTimeMills <= currentTime
        }
        if (restrictAreasByAllowancedType.isNotEmpty() && restrictAreasByTimeSpan.isEmpty()) {
            return SearchResult.NotMatchedStartToEndTime("current date not between restrict start to end date")
        }

        // NOTE: timeSpan 추가 체크
        val timeSpanRestrictedAreas = restrictAreasByTimeSpan.filter { restrictedArea ->
            val timeSpans = restrictedArea.timeSpans
            // An area with no time spans is kept. Otherwise, one span matching under the region's
            // offset is enough to keep it.
            if (timeSpans.isEmpty()) return@filter true

            val offset = timeRepository.getOffset(param.region)
            timeSpans.any { timeSpan ->
                timeRepository.isInTimeSpan(timeZoneOffset = offset, timeSpan = timeSpan)
            }
        }
        if (restrictAreasByTimeSpan.isNotEmpty() && timeSpanRestrictedAreas.isEmpty()) {
            return SearchResult.NotMatchedTimeSpan("current timeSlots is not contain timeSpans")
        }

        // List order decides which area wins when polygons overlap, because only the first area
        // that contains the point is used.
        val restrictedArea = timeSpanRestrictedAreas.firstOrNull { restrictedArea ->
            val searchCoordinate = Coordinates(param.lat, param.lng)
            restrictedArea.zone.polygon.contains(searchCoordinate)
        } ?: return SearchResult.NotMatchedInsidePolygon("position is not inside polygon area")

        var mappedRestrictedArea = restrictedArea

        // NOTE: 하위 Restrict 타입 빼기용
        mappedRestrictedArea.availableLocation.let {
            // A copy is made only when sub-locations exist, keeping those whose allowanceType fits
            // the searched type by the same rule as the area filter. Otherwise the area is
            // returned unchanged.
            if (it.subLocations.isNotEmpty()) {
                val subLocation = it.subLocations.filter { timeSpanRestrictedAreas ->
                    isPlaceTypeAllowed(timeSpanRestrictedAreas.allowanceType, param.searchPlaceType)
                }

                val availableLocationRestrictedArea = it.copy(
                    subLocations = subLocation
                )

                mappedRestrictedArea = mappedRestrictedArea.copy(availableLocation = availableLocationRestrictedArea)
            }
        }

        return SearchResult.RestrictedArea(restrictedAreaDomainModel =  mappedRestrictedArea)
    }
}
