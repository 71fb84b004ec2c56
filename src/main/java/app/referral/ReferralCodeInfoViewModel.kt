/*
 * Holds the state for the referral code screen. On creation it fetches the referral code info once
 * and folds the totals and the friend-list-box flag into a StateFlow of UiState. Errors from that
 * fetch go into a buffered channel instead. The registrant list is a separate paged flow: it loads
 * once when first collected, and each emission of registrantsChannel re-runs the page call,
 * replacing the previous one. Both applyReferralInfo and setRewardFilter write
 * friendListBoxVisibility, so whichever runs last decides it.
 */
package app.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.view.main.locationselect.getCountryCodeFromPhone
import app.preferences.PreferenceStorage
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralCodeInfoResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralRegistrants
import io.cyvenor.tada.rider.data.legacy.easiway.responses.ErrorResponseModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import referral.ReferralCodeInfoUseCase
import referral.ReferralPageUseCase
import referral.SendFirstTripPushUseCase

internal class ReferralCodeInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val preference: PreferenceStorage,
    private val getReferralCodeInfoUseCase: ReferralCodeInfoUseCase,
    private val getReferralCodeInfoPageUseCase: ReferralPageUseCase,
    private val sendPushCompleteFirstTripUseCase: SendFirstTripPushUseCase,
) : BaseViewModel() {
    /**
     * The region comes from the first of these that yields a value: the country code parsed from
     * phone2, then the stored region, then CAMBODIA.
     */
    private val region: Region =
        Region.fromCode(getCountryCodeFromPhone(preference.phone2)) ?: preference.region?.region
        ?: Region.CAMBODIA

    /** The loading count, which the screen hands to its activity's progress indicator. */
    internal val countLiveData: LiveData<Int> get() = loadingCountLiveData

    private val _state = MutableStateFlow(UiState())
    internal val state = _state.asStateFlow()

    private val registrantsChannel = MutableSharedFlow<Unit>()
    /**
     * onStart emits one Unit, so the first collector triggers a load without waiting for
     * registrantsChannel.
     */
    internal val registrants = registrantsChannel.onStart { emit(Unit) }
        .flatMapLatest {
            // flatMapLatest cancels the page flow from an earlier trigger as soon as a new trigger
            // arrives.
            getRegistrantFlow()
        }.cachedIn(viewModelScope)

    /**
     * A BUFFERED channel lets send return without waiting for a collector until the buffer fills.
     */
    private val _errorFlow = Channel<ErrorResponseModel>(Channel.BUFFERED)
    /**
     * Every access builds a new flow over the same channel, so concurrent collectors share the
     * errors: each error reaches only one of them.
     */
    internal val errorFlow: Flow<ErrorResponseModel>
        get() = _errorFlow.receiveAsFlow()

    init {
        // This runs once per view model instance; no code here retries the load.
        loadReferralCodeInfo()
    }

    /**
     * The result of the push call is ignored, so nothing in the UI state changes afterwards.
     */
    internal fun sendFirstTripPush(userId: String) {
        viewModelScope.launchSafely {
            sendPushCompleteFirstTripUseCase.executeSafely(SendFirstTripPushUseCase.SendFirstTripPushParam(userId))
        }
    }

    private fun applyReferralInfo(referralCodeInfoResponse: ReferralCodeInfoResponse) {
        _state.update {
            it.copy(
                // shown while at least one registrant has not been rewarded yet
                friendListBoxVisibility = referralCodeInfoResponse.registrants.any { registrant -> !registrant.rewardGiven },
                totalCount = referralCodeInfoResponse.totalCount,
                rewardedCount = referralCodeInfoResponse.rewardedCount
            )
        }

    }

    /**
     * The flag is the inverse of the filter: true hides the box and false shows it, even if every
     * registrant has been rewarded.
     */
    internal fun setRewardFilter(rewardFilter: Boolean) {
        _state.update { it.copy(friendListBoxVisibility = !rewardFilter) }
    }

    private fun loadReferralCodeInfo() {
        viewModelScope.launchSafely {
            // When data or errorModel is null, return@run leaves the state untouched and sends
            // nothing.
            getReferralCodeInfoUseCase.executeSafely(Unit).toResource2().run {
                when (this) {
                    is Resource.SuccessState -> {
                        applyReferralInfo(data ?: return@run)
                    }
                    is Resource.ErrorState -> {
                        // _errorFlow keeps the error until a collector takes it, so one that
                        // subscribes later still receives it, once.
                        _errorFlow.send(errorModel ?: return@run)
                    }
                    // A loading result changes nothing.
                    Resource.LoadingState -> {
                    }
                }
            }

        }
    }

    /**
     * This suspends until callSafely returns. Error and loading results both give an empty list,
     * so the list shows no rows instead of an error.
     */
    private suspend fun getRegistrantFlow(): Flow<PagingData<RegistrantContent>> {
        return getReferralCodeInfoPageUseCase.callSafely(Unit).run {
            when (this) {
                is Resource.SuccessState -> data.toUiModel()
                Resource.LoadingState -> flowOf(PagingData.empty())
                is Resource.ErrorState -> flowOf(PagingData.empty())
            }
        }
    }

    private fun Flow<PagingData<ReferralRegistrants>>.toUiModel(): Flow<PagingData<RegistrantContent>> {
        // The outer map works on each PagingData the flow emits, and the inner map converts each
        // registrant within it.
        return map { it.map { registrant -> registrant.toUiModel() } }
    }

    private fun ReferralRegistrants.toUiModel(): RegistrantContent {
        // The arguments are positional, so their order must match RegistrantContent's constructor.
        return RegistrantContent(id, name, rewardGiven, enableNotifyButton)
    }
}
