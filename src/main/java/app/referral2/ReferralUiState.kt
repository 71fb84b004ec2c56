/*
 * Immutable state that the referral screen renders. The image and code fields feed the item list,
 * and the nullable and flag fields drive the screen's side effects.
 */
package app.referral2

data class ReferralUiState(
    val topImageUrl: String? = null,
    val topImageLink: String? = null,
    val bottomImageUrl: String? = null,
    val referralCode: String = "",
    val connectedFriendName: String = "",
    val isLoading: Boolean = false,
    val submitReferralCodeEvent: SubmitResult? = null,
    val pairDeeplinkUrl: String? = null,
    val toastMessage: String? = null,
    val isInviteFriendClicked: Boolean = false,
    val isImageClicked: Boolean = false,
    val scrollToMidItem: Boolean = false,
)
