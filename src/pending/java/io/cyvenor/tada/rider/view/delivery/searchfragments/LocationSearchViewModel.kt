/*
 * Drives a place search: typed text becomes a list of suggested locations, and a chosen suggestion
 * becomes a single resolved location event. searchLocations calls the autocomplete results use
 * case and replaces the searchResults state, which starts empty. selectPlace asks the detail use
 * case for the chosen place and emits its location on locationEvents. Errors are only logged,
 * leaving the earlier state in place.
 */
package io.cyvenor.tada.rider.view.delivery.searchfragments

import androidx.lifecycle.viewModelScope
import autocomplete.AutoCompleteSearchDetailUseCase
import autocomplete.AutoCompleteSearchResultsUseCase
import base.BaseViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.LogUtil
import preference.Preference
import resource.Resource
import searchresult.SearchResultMapper

class LocationSearchViewModel(
    private val autoCompleteSearchResultsUseCase: AutoCompleteSearchResultsUseCase,
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val preference: Preference
) : BaseViewModel() {

    /**
     * Replaced whole on each success; as a StateFlow, a new subscriber gets the current list at
     * once.
     */
    private val mutableSearchResults = MutableStateFlow<List<LocationInfoModel>>(emptyList())
    private val searchResults = mutableSearchResults.asStateFlow()

    /**
     * Created with no replay or buffer, so emit waits for collectors and a location emitted while
     * none is collecting is lost.
     */
    private val mutableLocationEvents = MutableSharedFlow<LocationInfoModel>()
    private val locationEvents = mutableLocationEvents.asSharedFlow()

    fun searchLocations(q: String, language: String) {
        viewModelScope.launch {
            val response = autoCompleteSearchResultsUseCase.execute(AutoCompleteSearchResultsUseCase.Request(q, language))
            when (response) {
                is Resource.Success -> mutableSearchResults.value = SearchResultMapper.map(preference.country, preference.language, response.data.items)
                Resource.Loading -> Unit
                is Resource.DataResultError -> LogUtil.log(response.data?.message)
            }
        }
    }

    fun selectPlace(dto: PlaceApiDto) {
        launchInScope(viewModelScope) {
            val response = autoCompleteSearchDetailUseCase.execute(AutoCompleteSearchDetailUseCase.Request(dto))
            when (response) {
                is Resource.Success -> mutableLocationEvents.emit(response.data.location)
                Resource.Loading -> Unit
                is Resource.DataResultError -> LogUtil.log(response.data?.message)
            }
        }
    }

    /**
     * Both getters return read-only views, so only this class can write results or events.
     */
    fun getLocationEvents() = locationEvents

    fun getSearchResults() = searchResults
}
