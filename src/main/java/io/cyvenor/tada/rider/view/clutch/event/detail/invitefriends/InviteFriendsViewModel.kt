/*
 * Drives the invite-friends card of a Clutch event screen: one state flow holds what the card
 * shows, and four shared flows carry one-off events for the referral code, the referral message,
 * the share link and dismissal. Each public load method starts its own coroutine, calls one use
 * case and acts only on a success result. Only loadRewardState changes the card state, which it
 * maps from the fetched counts using the RemainingType the caller passes.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.ClutchRewardClaimUseCase
import app.zalnobex.GetReferralInfoUseCase
import resource.Resource
import resource.errorModel
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import referral.GetUserReferralCodeUseCase
import referral.ReferralCodeParameters
import referral.ReferralShareUseCase

class InviteFriendsViewModel(
    private val getClutchRewardClaimInfoUseCase: ClutchRewardClaimUseCase,
    private val getClutchEventInviteFriendsInfoUseCase: GetReferralInfoUseCase,
    private val getUserReferralCodeUseCase: GetUserReferralCodeUseCase,
    private val getReferralMessageUseCase: ReferralShareUseCase
) : BaseViewModel() {

    /**
     * Starts as Empty, so the card shows nothing until loadRewardState succeeds; a failed load
     * leaves the last state in place.
     */
    private val _uiState: MutableStateFlow<InviteFriendsUiState> =
        MutableStateFlow(InviteFriendsUiState.Empty)
    val uiState: StateFlow<InviteFriendsUiState>
        get() = _uiState.asStateFlow()

    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing collects is
     * dropped, and emit suspends until every current collector has taken it.
     */
    private val _shareLinkEvents = MutableSharedFlow<String>()
    val shareLinkEvents = _shareLinkEvents.asSharedFlow()

    private val _dismissEvents = MutableSharedFlow<Unit>()
    val dismissEvents = _dismissEvents.asSharedFlow()

    private val _claimStateEvents = MutableSharedFlow<String?>()
    val claimStateEvents: SharedFlow<String?>
        get() = _claimStateEvents

    private val _referralMessageEvents = MutableSharedFlow<String>()
    val referralMessageEvents: SharedFlow<String>
        get() = _referralMessageEvents

    /**
     * Collects the user's referral code flow and forwards each success value as a claim state
     * event; all other values are skipped.
     */
    fun loadReferralCode() {
        viewModelScope.launch {
            getUserReferralCodeUseCase.execute(ReferralCodeParameters(false)).collect {
                when (it) {
                    is app.resource2.Resource.SuccessState -> {
                        _claimStateEvents.emit(it.data)
                    }
                    else -> {}
                }
            }
        }
    }

    fun loadReferralMessage() {
        viewModelScope.launch {
            getReferralMessageUseCase.executeSafely(Unit).also {
                // Any non-success result ends the coroutine quietly, so nothing is logged or
                // emitted.
                if (it !is Resource.SuccessState) return@launch
                val data = it.data
                Logger.log("referral message : $data")
                _referralMessageEvents.emit(data)
            }
        }
    }

    /**
     * Fetches referral info for the given phase and, on success, replaces uiState with the state
     * mapped for that same phase.
     */
    fun loadRewardState(remainingType: RemainingType) {
        launchInScope(viewModelScope) {
            getClutchEventInviteFriendsInfoUseCase.executeSafely(
                GetReferralInfoUseCase.ReferralInfoParams(remainingType)
            ).also {
                if (it !is Resource.SuccessState) return@launchInScope
                it.data.also { data ->
                    _uiState.value = data.mapToUiState(remainingType)
                }
            }
        }
    }

    // Emits the claim link when Clutch is connected and a link exists, otherwise asks to dismiss.
    fun loadShareLink(eventId: String) {
        viewModelScope.launch {
            getClutchRewardClaimInfoUseCase.executeSafely(ClutchRewardClaimUseCase.Param(eventId))
                .also {
                    // A non-success result emits nothing, so the UI gets neither a share link nor
                    // a dismiss event.
                    if (it !is Resource.SuccessState) return@launch
                    it.data.also { data ->
                        if (data.isClutchConnected && data.clutchRewardClaimUri != null) {
                            _shareLinkEvents.emit(data.clutchRewardClaimUri)
                        } else {
                            _dismissEvents.emit(Unit)
                        }
                    }
                }
        }
    }

    /**
     * Picks the card state from the phase alone; counts become strings (for example, a count of 3
     * becomes "3"), and only the invite state carries the referral code.
     */
    private fun GetReferralInfoUseCase.ReferralInfoResult.mapToUiState(type: RemainingType): InviteFriendsUiState {
        return when (type) {
            // Before the event starts, the fetched data is discarded and the card stays empty.
            RemainingType.BeforeEventStart -> InviteFriendsUiState.Empty
            RemainingType.BeforeEventEnd -> {
                InviteFriendsUiState.InviteFriends(
                    invitedCount = invitedCount.toString(),
                    invitedByCount = invitedByCount.toString(),
                    referralCode = referralCode
                )
            }
            // For BeforeClaimStart the claim view shows with isEnabled left at its false default;
            // BeforeClaimEnd below is the only phase that enables claiming.
            RemainingType.BeforeClaimStart -> {
                InviteFriendsUiState.ClaimReward(
                    invitedCount = invitedCount.toString(),
                    invitedByCount = invitedByCount.toString()
                )
            }
            RemainingType.BeforeClaimEnd -> {
                InviteFriendsUiState.ClaimReward(
                    isEnabled = true,
                    invitedCount = invitedCount.toString(),
                    invitedByCount = invitedByCount.toString()
                )
            }
        }
    }

    /** Runs [block] in [scope], its failures handled as the base view model handles them. */
    private fun launchInScope(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        launchSafely(scope, block)
}
