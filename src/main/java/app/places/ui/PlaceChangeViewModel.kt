/*
 * Keeps the place change screen's state in a StateFlow that each action replaces with a copy, and
 * exposes a paged list of place change requests loaded from a snapshot use case. The list loads
 * when first collected and reloads each time refreshRequests emits on the shared refresh flow.
 * refreshRequests also sets loading and then starts collecting the total count, and a successful
 * count clears loading. openFaq asks for a FAQ link for place questions and, on success, marks it
 * open in the state.
 */
package app.places.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.channel.GetFaqUriUseCase
import app.channel.QuestionType
import app.location4.FusedLocationProviderClient2
import logging.Logger
import resource.Resource
import resource.data2
import app.error.BookingOutcome
import app.usecase.place.PlaceFlowUseCase as GetPlaceChangeRequestTotalCountUseCase
import app.usecase.place.PlaceSnapshotUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlaceChangeViewModel(
    private val getFaqUriUseCase: GetFaqUriUseCase,
    private val fusedLocationClient: FusedLocationProviderClient2,
    private val getPlaceChangeRequestsUseCase: PlaceSnapshotUseCase,
    private val getPlaceChangeRequestTotalCountUseCase: GetPlaceChangeRequestTotalCountUseCase,
) : BaseViewModel() {
    private val mutableUiState = MutableStateFlow<UiState>(UiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * With no replay or buffer, an emit reaches only collectors active at that moment, so a
     * refresh sent while nothing collects the list is dropped.
     */
    private val refresh = MutableSharedFlow<Unit>()

    // Loads once on first collection, then again on every refresh signal
    private val placeChangeRequests = refresh.onStart { emit(Unit) }.transformLatest {
        // transformLatest cancels a load still in progress when a newer refresh arrives, so only
        // the latest load's pages are emitted.
        emitAll(loadPlaceChangeRequests())
    }
    /**
     * cachedIn keeps the loaded pages in viewModelScope, so later collectors receive the cached
     * pages instead of starting a new load.
     */
    val placeChangeRequestsFlow = placeChangeRequests.cachedIn(viewModelScope)

    /**
     * Any non-success result becomes an empty page flow, so the list shows nothing instead of
     * failing.
     */
    private suspend fun loadPlaceChangeRequests() =
        when (val result = getPlaceChangeRequestsUseCase(Unit)) {
            is BookingOutcome.Success -> result.data
            else -> flowOf(PagingData.empty())
        }


    private fun fetchAllCount() {
        viewModelScope.launch {
            // The collection keeps running while the use case flow emits; each success writes the
            // count and clears loading, and other results change nothing.
            getPlaceChangeRequestTotalCountUseCase(Unit).collectLatest { requestCountResult ->
                if (requestCountResult is BookingOutcome.Success) {
                    val count = requestCountResult.data
                    mutableUiState.update {
                        it.copy(totalRequestCount = count.toInt())
                    }
                    endProgress()
                }
            }
        }

    }

    fun updateScreenState(screenState: PlaceScreenState) {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(screenState = screenState)
            }
        }
    }

    fun endProgress() {
        Logger.log("PROGRESS TEST // endProgess")
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(loading = false)
            }
        }
    }

    /**
     * Loading is set before the refresh emit and is cleared only by a successful count, not by the
     * list load.
     */
    fun refreshRequests() {
        startProgress()
        viewModelScope.launch {
            refresh.emit(Unit)
            fetchAllCount()
        }
    }

    fun resetBack() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(isBack = false)
            }
        }
    }

    fun closeFaq() {
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(faqOpenState = FaqOpenState.Closed)
            }
        }
    }

    fun openFaq() {
        launchInScope(viewModelScope) {
            val result = getFaqUriUseCase(
                GetFaqUriUseCase.FaqParam(QuestionType.Place, fusedLocationClient)
            )

            // Only a success opens the FAQ; any other result leaves faqOpenState as it was.
            if(result is Resource.SuccessState) {
                val faqUri = result.getData2()
                mutableUiState.update {
                    it.copy(faqOpenState = FaqOpenState.Open(faqUri))
                }
            }
        }
    }

    /** Runs [block] in [scope], its failures handled as the base view model handles them. */
    private fun launchInScope(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        launchSafely(scope, block)

    fun startProgress() {
        Logger.log("PROGRESS TEST // startProgess")
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(loading = true)
            }
        }
    }
}

/** The payload of a success, in the call form the FAQ opening reads it by. */
internal fun <T> Resource<T>.getData2(): T = data2
