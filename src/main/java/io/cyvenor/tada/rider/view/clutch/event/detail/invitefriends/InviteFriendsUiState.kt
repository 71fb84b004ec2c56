/*
 * Models the invite-friends card's three states: inviting with counts and a referral code,
 * claiming a reward with counts, or showing nothing.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.invitefriends
import io.cyvenor.tada.rider.R

sealed interface InviteFriendsUiState {

    data class InviteFriends(
        val invitedByCount: String,
        val invitedCount: String,
        val referralCode: String,
        val buttonTextRes: Int = R.string.rider_clutch_event_card_invite_friends_start_button_text
    ) : InviteFriendsUiState

    /**
     * Claiming stays disabled unless isEnabled is passed as true.
     */
    data class ClaimReward(
        val isEnabled: Boolean = false,
        val invitedByCount: String,
        val invitedCount: String,
        val buttonTextRes: Int = R.string.rider_clutch_event_card_invite_friends_end_button_text
    ) : InviteFriendsUiState

    object Empty : InviteFriendsUiState
}
