/*
 * Creates a favorite spot by passing the given SpotModel to CreateFavoriteSpotUseCase inside
 * viewModelScope, then publishes the returned model through a LiveData that the screen reads via
 * getResult.
 */
package io.cyvenor.tada.rider.view.spot.addfavoritespots

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import app.base2.BaseViewModel
import kotlinx.coroutines.launch
import resource.Resource
import usecases.CreateFavoriteSpotUseCase

class NameFavoriteSpotViewModel(
    private val createFavoriteSpotUseCase: CreateFavoriteSpotUseCase
) : BaseViewModel() {

    private var resultLiveData = MutableLiveData<SpotModel?>()

    fun getResult(): LiveData<SpotModel?> {
        return resultLiveData
    }

    fun createFavoriteSpot(spotModel: SpotModel) {
        viewModelScope.launch {
            val result = createFavoriteSpotUseCase.execute(CreateFavoriteSpotUseCase.CreateFavoriteSpotParams(spotModel))
            // Only a success result is posted; any other result leaves the previous value in
            // place, so observers see no change when creation does not succeed.
            if (result is Resource.Success) {
                resultLiveData.value = result.data
            }
        }
    }
}
