/*
 * Runs the favorite-spot update and delete use cases in the view model scope and reports each
 * outcome as a SimpleResponse through one LiveData. getSpot reads a saved spot straight from the
 * repository. Both operations write to the same result, so an observer sees only the latest
 * outcome and cannot tell which call produced it.
 */
package app.viewmodel.spot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.SavedSpots
import resource.Resource
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.UpdateFavoriteSpotParameters
import app.ride.UpdateFavoriteSpotUseCase
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse

class FavoriteSpotViewModel(
        private val spotRepository: SavedSpots,
        private val updateFavoriteSpotUseCase: UpdateFavoriteSpotUseCase,
        private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
) : BaseViewModel() {

    /**
     * Private mutable holder; callers observe it only through the read-only updateResultLiveData.
     */
    private var updateResult = MutableLiveData<SimpleResponse>()

    val updateResultLiveData: LiveData<SimpleResponse>
        get() = updateResult

    /**
     * Runs the delete use case for the given location, posting true on success and false on error.
     */
    fun searchNearby(locationInfoModel: LocationInfoModel) {
        viewModelScope.launchSafely {
            when(val result = deleteFavoriteSpotUseCase.executeSafely(DeleteFavoriteSpotUseCase.Param(locationInfoModel = locationInfoModel))){
                is Resource.Success -> {
                    updateResult.value = SimpleResponse(true)
                }
                is Resource.Error -> {
                    updateResult.value = SimpleResponse(false)
                }
                // Loading results are ignored, so no value is posted for them.
                Resource.Loading -> {}
            }
        }
    }

    /**
     * Synchronous lookup, not launched in the scope; may return null.
     */
    fun getSpot(id: String): SpotModel? {
        return spotRepository.getSpotById(id)
    }

    /**
     * Sends the id and the edited spot to the update use case, then posts true or false the same
     * way as the delete path.
     */
    fun updateFavoriteSpot(id: String, spotModel: SpotModel) {
        viewModelScope.launchSafely {
            when(val result = updateFavoriteSpotUseCase.executeSafely(UpdateFavoriteSpotParameters(id = id, spotModel = spotModel))) {
                is Resource.Success -> {
                    updateResult.value = SimpleResponse(true)
                }
                is Resource.Error -> {
                    updateResult.value = SimpleResponse(false)
                }
                Resource.Loading -> {}
            }
        }
    }

}
