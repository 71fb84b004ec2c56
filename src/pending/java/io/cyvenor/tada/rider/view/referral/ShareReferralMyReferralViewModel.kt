/*
 * Holds the state for a referral screen: summary counts, a paged list of registrants and one-shot
 * error events. On creation, the counts come from a ReferralCodeInfoResponse in the saved state if
 * one is there; otherwise they are fetched once in viewModelScope. The registrant list is a
 * separate Flow that fetches when it is first collected and fetches again on each refresh signal.
 * Errors from the counts fetch go to errorEvents, while list fetch errors only yield an empty
 * page.
 */
package io.cyvenor.tada.rider.view.referral

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.prisania.easiway.ewsharedlibrary.Models.Responses.ErrorResponseModel
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.model.region.Region
import app.referral2.ReferralUiState
import fr.RegistrantItem
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralCodeInfoResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import mm.toRegionCode
import resource.Resource
import tl.Preference
import yk.GetReferralCodeInfoPageUseCase
import yk.GetReferralCodeInfoUseCase
import yk.SendPushCompleteFirstTripUseCase

@OptIn(ExperimentalCoroutinesApi::class)
class ShareReferralMyReferralViewModel(
    savedStateHandle: SavedStateHandle,
    private val preference: Preference,
    private val referralCodeInfoUseCase: GetReferralCodeInfoUseCase,
    private val referralCodeInfoPageUseCase: GetReferralCodeInfoPageUseCase,
    private val sendPushCompleteFirstTripUseCase: SendPushCompleteFirstTripUseCase
) : BaseViewModel() {

    /**
     * Falls back in order: the region for the saved code, then the saved region, then CAMBODIA.
     */
    private val country: Region =
        Region.fromCode(toRegionCode(preference.getSavedRegionCode())) ?: preference.getSavedRegion() ?: Region.CAMBODIA

    private val _uiState = MutableStateFlow(ReferralUiState())
    val uiState: StateFlow<ReferralUiState> = _uiState.asStateFlow()

    private val refreshTrigger = MutableSharedFlow<Unit>()
    /**
     * onStart makes the first collection fetch without waiting for a signal. transformLatest
     * cancels a fetch still running when a new signal arrives. cachedIn keeps one shared stream
     * for all collectors for as long as viewModelScope lives.
     */
    private val pagingData: Flow<PagingData<RegistrantItem>> = refreshTrigger
        .onStart { emit(Unit) }
        .transformLatest {
            emitAll(fetchRegistrantsPage())
        }
        .cachedIn(viewModelScope)

    /**
     * With no replay or buffer, an error emitted while nothing is collecting is dropped.
     */
    private val _errorEvents = MutableSharedFlow<ErrorResponseModel>()
    val errorEvents = _errorEvents.asSharedFlow()

    init {
        // A response passed in under this key skips the network fetch entirely.
        val savedResponse = savedStateHandle.get<ReferralCodeInfoResponse>("EXTRA_REFERRAL_CODE_INFO")
        if (savedResponse != null) {
            updateState(savedResponse)
        } else {
            loadReferralCodeInfo()
        }
    }

    private fun updateState(response: ReferralCodeInfoResponse) {
        // True when at least one registrant has no reward yet, and false for an empty list.
        val hasPendingRewards = response.registrants.any { !it.rewardGiven }
        // update with copy changes only these three fields and keeps every other field of the
        // current state.
        _uiState.update {
            it.copy(
                hasPendingRewards = hasPendingRewards,
                totalCount = response.totalCount,
                rewardedCount = response.rewardedCount
            )
        }
    }

    private fun loadReferralCodeInfo() {
        launchInScope(viewModelScope) {
            when (val result = referralCodeInfoUseCase.execute(Unit)) {
                is Resource.Success -> updateState(result.data)
                is Resource.DataResultError -> {
                    _errorEvents.emit(result.error)
                }
                // Loading leaves the state as it is.
                Resource.Loading -> { /* no-op */
                }
            }
        }
    }

    private suspend fun fetchRegistrantsPage(): Flow<PagingData<RegistrantItem>> {
        // Loading and errors both become a single empty page, and errors here are not sent to
        // errorEvents.
        return when (val result = referralCodeInfoPageUseCase.execute(Unit)) {
            is Resource.Success ->
                result.data.map { pagingData ->
                    pagingData.map { entity ->
                        RegistrantItem(
                            id = entity.id,
                            name = entity.name,
                            rewardGiven = entity.rewardGiven,
                            enableNotifyButton = entity.enableNotifyButton
                        )
                    }
                }
            Resource.Loading -> flowOf(PagingData.empty())
            is Resource.DataResultError -> flowOf(PagingData.empty())
        }
    }

    /**
     * Runs without waiting for the result, and the result is ignored.
     */
    fun sendCompleteFirstTripPush(userId: String) {
        launchInScope(viewModelScope) {
            sendPushCompleteFirstTripUseCase.execute(
                SendPushCompleteFirstTripUseCase.Params(userId)
            )
        }
    }

    fun setRewardFilter(isInProgress: Boolean) {
        // This overwrites the value computed in updateState. For example, isInProgress = true
        // stores hasPendingRewards = false.
        _uiState.update { it.copy(hasPendingRewards = !isInProgress) }
    }

    /**
     * Every call returns the same cached flow instance.
     */
    fun getPagingData(): Flow<PagingData<RegistrantItem>> = pagingData

    companion object
}
