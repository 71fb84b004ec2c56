/*
 * Drives an invite-friends event screen. A state flow holds what to display, built from the event
 * phase and the fetched invite counts, and shared flows deliver one-off results: a claim
 * navigation target, a claim-unavailable signal, the referral code and the referral message. Each
 * load method starts its own coroutine in viewModelScope and emits only on a successful result, so
 * a failure leaves earlier state untouched and sends no event. Until the first successful refresh,
 * the state is BeforeEventStart. The shared flows have no replay, so values emitted while nothing
 * collects are lost.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import util.LogUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nk.GetClutchEventInviteFriendsInfoUseCase
import nk.GetClutchRewardClaimInfoUseCase
import resource.Resource
import yk.GetReferralMessageUseCase
import yk.GetUserReferralCodeParams
import referral.GetUserReferralCodeUseCase

class ClutchEventInviteFriendsViewModel(
    private val getClutchRewardClaimInfoUseCase: GetClutchRewardClaimInfoUseCase,
    private val getClutchEventInviteFriendsInfoUseCase: GetClutchEventInviteFriendsInfoUseCase,
    private val getUserReferralCodeUseCase: GetUserReferralCodeUseCase,
    private val getReferralMessageUseCase: GetReferralMessageUseCase
) : BaseViewModel() {

    private val mutableInviteState = MutableStateFlow<InviteState>(InviteState.BeforeEventStart)
    val inviteState: StateFlow<InviteState>
        get() = mutableInviteState.asStateFlow()

    private val claimNavigationEvents = MutableSharedFlow<String>()
    val claimNavigationEventsFlow: SharedFlow<String> = claimNavigationEvents.asSharedFlow()

    private val claimUnavailableEvents = MutableSharedFlow<Unit>()
    val claimUnavailableEventsFlow: SharedFlow<Unit> = claimUnavailableEvents.asSharedFlow()

    /**
     * Turns counts into display strings; for example, invitedCount 3 and targetCount 10 become "3"
     * and "10". The two claim phases map to the same BeforeClaim state and differ only in
     * isRewardClaimEnd.
     */
    private fun buildInviteState(remainType: RemainingType, info: GetClutchEventInviteFriendsInfoUseCase.Info) =
        when (remainType) {
            RemainingType.BeforeEventStart -> InviteState.BeforeEventStart
            RemainingType.BeforeEventEnd -> InviteState.BeforeEventEnd(
                invitedCount = "${info.invitedCount}",
                targetCount = "${info.targetCount}",
                eventDate = info.dateText
            )
            RemainingType.BeforeClaimStart -> InviteState.BeforeClaim(
                isRewardClaimEnd = false,
                invitedCount = "${info.invitedCount}",
                targetCount = "${info.targetCount}"
            )
            RemainingType.BeforeClaimEnd -> InviteState.BeforeClaim(
                isRewardClaimEnd = true,
                invitedCount = "${info.invitedCount}",
                targetCount = "${info.targetCount}"
            )
        }

    fun refreshInviteState(remainingType: RemainingType) {
        launchSafe(viewModelScope) {
            // The same remainingType is passed to the use case and to buildInviteState, so the
            // counts and the state match the requested phase.
            val result = getClutchEventInviteFriendsInfoUseCase.execute(
                GetClutchEventInviteFriendsInfoUseCase.Params(remainingType)
            )
            if (result is Resource.Success) {
                mutableInviteState.value = buildInviteState(remainingType, result.data)
            }
        }
    }

    fun checkClaimEligibility(eventId: String) {
        // Uses viewModelScope.launch directly instead of launchSafe.
        viewModelScope.launch {
            val result = getClutchRewardClaimInfoUseCase.execute(GetClutchRewardClaimInfoUseCase.Params(eventId))
            if (result !is Resource.Success) return@launch
            val claimInfo = result.data
            // Both conditions must hold. A claimable result with a null navigationEvent still goes
            // to the unavailable signal.
            if (claimInfo.isClaimable && claimInfo.navigationEvent != null) {
                claimNavigationEvents.emit(claimInfo.navigationEvent)
            } else {
                claimUnavailableEvents.emit(Unit)
            }
        }
    }

    /**
     * The getter returns the mutable flow typed as SharedFlow, so callers see only the read side
     * of the type.
     */
    private val mutableInviteFriendsInfoEvents = MutableSharedFlow<String>()
    val inviteFriendsInfoFlow: SharedFlow<String>
        get() = mutableInviteFriendsInfoEvents

    fun loadInviteFriendsInfo() {
        viewModelScope.launch {
            // Collects a flow and forwards every Success value, so several codes may be emitted
            // while collection lasts.
            getUserReferralCodeUseCase.execute(GetUserReferralCodeParams(false)).collect {
                if (it is Resource.Success) {
                    mutableInviteFriendsInfoEvents.emit(it.data)
                }
            }
        }
    }

    private val mutableReferralMessageEvents = MutableSharedFlow<String>()
    val referralMessageFlow: SharedFlow<String>
        get() = mutableReferralMessageEvents

    fun loadReferralMessage() {
        viewModelScope.launch {
            val result = getReferralMessageUseCase.execute(Unit)
            if (result !is Resource.Success) return@launch
            val message = result.data
            // Logs the message before it is emitted.
            LogUtil.log("referral message : $message")

            mutableReferralMessageEvents.emit(message)
        }
    }
}
