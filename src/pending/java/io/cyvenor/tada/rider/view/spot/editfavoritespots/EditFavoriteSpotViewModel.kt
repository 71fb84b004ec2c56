/*
 * Edits or removes a saved favorite spot. getSpot reads the current spot directly from
 * SpotRepository, while updateSpot and deleteSpot run their use case through runInScope on
 * viewModelScope and turn the outcome into a SimpleResponse. Both operations post to the same
 * LiveData exposed by getResult, so an observer gets true or false without knowing which operation
 * produced it.
 */
package io.cyvenor.tada.rider.view.spot.editfavoritespots

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prisania.easiway.ewsharedlibrary.Models.Responses.SimpleResponse
import com.prisania.easiway.ewsharedlibrary.Models.SpotModel
import app.base2.BaseViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import resource.Resource
import repository.SpotRepository
import app.ride.DeleteFavoriteSpotUseCase
import usecases.UpdateFavoriteSpotParams
import app.ride.UpdateFavoriteSpotUseCase

class EditFavoriteSpotViewModel(
    private val spotRepository: SpotRepository,
    private val updateFavoriteSpotUseCase: UpdateFavoriteSpotUseCase,
    private val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase
) : BaseViewModel() {

    private var resultLiveData = MutableLiveData<SimpleResponse?>()

    fun getResult(): LiveData<SimpleResponse?> {
        return resultLiveData
    }

    /**
     * Returns on the calling thread with no coroutine, and yields null whenever the repository
     * returns no spot for the id.
     */
    fun getSpot(id: String): SpotModel? {
        return spotRepository.getSpot(id)
    }

    fun updateSpot(id: String, spotModel: SpotModel) {
        runInScope(viewModelScope) {
            val result = updateFavoriteSpotUseCase.execute(UpdateFavoriteSpotParams(id, spotModel))
            when(result) {
                is Resource.Success -> {
                    resultLiveData.value = SimpleResponse(true)
                }
                is Resource.DataResultError -> {
                    resultLiveData.value = SimpleResponse(false)
                }
                // Loading posts nothing, so the last value stays.
                Resource.Loading -> {}
            }
        }
    }

    fun deleteSpot(locationInfoModel: LocationInfoModel) {
        runInScope(viewModelScope) {
            // Delete is keyed by the LocationInfoModel rather than by an id string, unlike
            // updateSpot.
            when(val result = deleteFavoriteSpotUseCase.execute(DeleteFavoriteSpotUseCase.DeleteFavoriteSpotParams(locationInfoModel))) {
                is Resource.Success -> {
                    resultLiveData.value = SimpleResponse(true)
                }
                is Resource.DataResultError -> {
                    resultLiveData.value = SimpleResponse(false)
                }
                Resource.Loading -> {}
            }
        }
    }

}
