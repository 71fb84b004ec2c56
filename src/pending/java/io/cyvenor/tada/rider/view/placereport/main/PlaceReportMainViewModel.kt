/*
 * Holds the state of a place-report screen and supplies a paged list of place change requests. One
 * state flow of PlaceReportMainState carries progress, total count, message and screen state.
 * Every change is a copy update launched in viewModelScope. Each refresh() call rebuilds the pager
 * through a shared flow and raises the progress flag, which only a successful total count clears.
 * The FAQ lookup puts its result into the same state as a text message.
 */
package io.cyvenor.tada.rider.view.placereport.main

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base2.BaseViewModel
import app.channel.QuestionType as FaqCategory
import app.channel.GetFaqUriUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location4.FusedLocationProviderClient2 as FusedLocationClient
import util.LogUtil
import app.usecase.place.PlaceFlowUseCase as GetPlaceChangeRequestTotalCountUseCase
import placechange.GetPlaceChangeRequestsUseCase
import resource.Resource
import app.error.BookingOutcome
import app.place4.PlaceChangeRequestDomainModel as PlaceChangeRequestItem
import app.places.ui.PlaceScreenState as ScreenState

@ExperimentalCoroutinesApi
class PlaceReportMainViewModel(
    private val getFaqUriUseCase: GetFaqUriUseCase,
    private val tadaFusedLocationProviderClient: FusedLocationClient,
    private val getPlaceChangeRequestsUseCase: GetPlaceChangeRequestsUseCase,
    private val getPlaceChangeRequestTotalCountUseCase: GetPlaceChangeRequestTotalCountUseCase
) : BaseViewModel() {

    /**
     * Single source of screen state; every change goes through update with copy, so fields not
     * named in a call keep their values.
     */
    private val mutableState: MutableStateFlow<PlaceReportMainState> =
        MutableStateFlow(PlaceReportMainState())
    /**
     * Callers get a read-only view, so only this view model can change the state.
     */
    val state: StateFlow<PlaceReportMainState>
        get() = mutableState.asStateFlow()

    /**
     * Has no replay or buffer, so a refresh emitted while nothing collects pagingData is dropped.
     */
    private val mutableRefresh = MutableSharedFlow<Unit>()

    // The initial emission triggers the first load; each later refresh reloads the pages
    private val refresh = mutableRefresh
        .onStart { emit(Unit) }
        .transformLatest {
            // transformLatest cancels the page flow of an earlier refresh when a newer one
            // arrives, so only the newest request's pages are emitted.
            emitAll(getPlaceChangeRequests())
        }
        .cachedIn(viewModelScope)

    val pagingData : Flow<PagingData<PlaceChangeRequestItem>>
        get() = refresh

    // Falls back to an empty paging flow when the request does not succeed
    private suspend fun getPlaceChangeRequests(): Flow<PagingData<PlaceChangeRequestItem>> {
        val result = getPlaceChangeRequestsUseCase.execute(Unit)
        return if (result is BookingOutcome.Success) result.data else flowOf(PagingData.empty())
    }

    /**
     * Progress is raised first; the total count is fetched only after the refresh signal has been
     * emitted.
     */
    fun refresh() {
        startProgress()
        viewModelScope.launch {
            mutableRefresh.emit(Unit)
            fetchTotalCount()
        }
    }

    private fun fetchTotalCount() {
        // collectLatest keeps listening, so every later successful count also updates totalCount
        // and ends progress. A non-success result leaves the progress flag set.
        viewModelScope.launch {
            getPlaceChangeRequestTotalCountUseCase
                .execute(Unit)
                .collectLatest { result ->
                    if (result is BookingOutcome.Success) {
                        mutableState.update { it.copy(totalCount = result.data.toInt())}
                        endProgress()
                    }
                }
        }
    }

    /**
     * Hides the message but keeps its value in state.
     */
    fun reportMessageEpilogue() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(isMessageVisible = false)
            }
        }
    }

    /**
     * Sets the failure message without changing isMessageVisible.
     */
    fun reportFailure() {
        viewModelScope.launch {
            mutableState.update {
                it.copy(message = PlaceReportMessage.Failure)
            }
        }
    }

    /**
     * Only a Resource.Success result changes state; any other result leaves the current message as
     * it is.
     */
    fun getFaqUri() {
        launchSafely(viewModelScope) {
            val result = getFaqUriUseCase.execute(
                GetFaqUriUseCase.Param(
                    FaqCategory.PlaceReport,
                    tadaFusedLocationProviderClient
                )
            )
            if (result is Resource.Success) {
                mutableState.update {
                    it.copy(
                        message = PlaceReportMessage.Text(result.data)
                    )
                }
            }
        }
    }

    /**
     * Each progress change runs in its own launched coroutine rather than updating the state
     * directly.
     */
    fun startProgress() {
        LogUtil.log("PROGRESS TEST // startProgess")
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    isProgress = true
                )
            }
        }
    }

    /**
     * Replaces the whole screen state with the given value.
     */
    fun updateScreenState(screenState: ScreenState) {
        viewModelScope.launch {
            mutableState.update {
                it.copy(screenState = screenState)
            }
        }
    }

    fun endProgress() {
        LogUtil.log("PROGRESS TEST // endProgess")
        viewModelScope.launch {
            mutableState.update {
                it.copy(
                    isProgress = false
                )
            }
        }
    }
}
