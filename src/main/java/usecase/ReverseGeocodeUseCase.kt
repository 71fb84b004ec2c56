package usecase

import app.channel.GetReverseGeocodeUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import resource.Resource

/**
 * Reverse geocoding as the map's deep-link booking calls it: a request of coordinates and the
 * language to answer in, answered with the location found there, or with the lookup's error.
 */
class ReverseGeocodeUseCase(private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase) {

    data class ReverseGeocodeRequest(val latitude: Double, val longitude: Double, val language: String)

    data class ReverseGeocodeResponse(val location: LocationInfoModel)

    suspend fun execute(request: ReverseGeocodeRequest): Resource<ReverseGeocodeResponse> {
        val result = getReverseGeocodeUseCase.executeSafely(
            GetReverseGeocodeUseCase.Param(request.latitude, request.longitude, request.language)
        )
        return when (result) {
            is Resource.Success -> Resource.Success(ReverseGeocodeResponse(result.data.location))
            is Resource.DataResultError -> Resource.DataResultError(result.data)
            Resource.Loading -> Resource.Loading
        }
    }
}
