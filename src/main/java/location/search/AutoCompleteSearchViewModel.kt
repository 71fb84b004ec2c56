/*
 * Runs place autocomplete queries and turns a chosen result into a location for observers.
 * search() queries the place use case, merges the returned place list with the stored home and
 * work spots through mergeSearchResults, and publishes the merged list on results. An error is
 * only logged, so the previous list stays on screen. selectPlace() fetches the detail for one
 * result and emits its location on placeSelections. That flow has no replay, so only collectors
 * that are active at the moment of emission receive it.
 */
package location.search

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.place.usecase.LocationDetailUseCase
import app.place.usecase.PlaceSearchUseCase
import app.preferences.PreferenceStorage
import resource.Resource
import resource.data2
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import placesearch.mergeSearchResults
import place.selection.ExpandableItem

class AutoCompleteSearchViewModel @Inject constructor(
    private val autoCompleteSearchResultsUseCase: PlaceSearchUseCase,
    private val autoCompleteSearchDetailUseCase: LocationDetailUseCase,
    private val preference: PreferenceStorage
) : BaseViewModel() {
    private val resultsState = MutableStateFlow<List<ExpandableItem>>(emptyList())
    val results = resultsState.asStateFlow()
    /**
     * Holds only the most recent search, so the next call to search can cancel it.
     */
    private var searchJob: Job? = null

    private val placeSelectionFlow = MutableSharedFlow<LocationInfoModel>()
    val placeSelections = placeSelectionFlow.asSharedFlow()


    /**
     * 자동완성 검색
     */
    fun search(q: String, language: String) {
        // An earlier search still running is cancelled, so its results can't replace those of
        // the newer query.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            when (
                val resource = autoCompleteSearchResultsUseCase.executeSafely(
                    PlaceSearchUseCase.PlaceSearchParam(
                        q = q,
                        language = language
                    )
                )
            ) {
                is Resource.SuccessState<*> -> {
                    val items = resource.data2
                    // The saved home and work spots go in with every result list, so they are
                    // merged again on each query.
                    val mergedItems =
                        mergeSearchResults(
                            preference.homeSpot,
                            preference.workSpot,
                            items.placeList
                        )
                    // The whole list is replaced at once. An error or loading outcome leaves the
                    // last successful list unchanged.
                    resultsState.value = mergedItems
                }
                is Resource.ErrorState -> {
                    // The error is logged only, so the UI is not told that the query failed.
                    Logger.logError(resource.errorModel?.message)
                }
                is Resource.LoadingState -> {}
            }
        }
    }

    /**
     * 자동완성 검색 결과 클릭 이벤트
     */
    fun selectPlace(dto: PlaceApiDto) {
        // Unlike search, earlier selections are not cancelled, so two quick taps can each emit a
        // location in the order their requests complete.
        viewModelScope.launchSafely {
            when (
                val resource = autoCompleteSearchDetailUseCase.executeSafely(
                    LocationDetailUseCase.LocationDetailParam(
                        dto
                    )
                )
            ) {
                is Resource.SuccessState<*> -> {
                    val locationDetail = resource.data2
                    placeSelectionFlow.emit(locationDetail.location)
                }
                is Resource.ErrorState -> {
                    Logger.logError(resource.errorModel?.message)
                }
                is Resource.LoadingState -> {}
            }
        }
    }
}
