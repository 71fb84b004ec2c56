/*
 * Builds the invite list of three items: the top image, then the middle item, then the bottom
 * image. The middle item is the connected item when connectedFriendName is non-empty and the
 * code-entry item otherwise.
 */
package app.referral2

fun ReferralUiState.toReferralItems(): List<ReferralItem> {
    return listOf(
        ReferralItem.ImageItem(topImageUrl, true, 0),
        if (hasConnectedFriend()) {
            ReferralItem.ConnectedItem(connectedFriendName)
        } else {
            ReferralItem.DisconnectedItem(referralCode, hasReferralCode())
        },
        ReferralItem.ImageItem(bottomImageUrl, false, 24)
    )
}

fun ReferralUiState.hasConnectedFriend(): Boolean =
    connectedFriendName.isNotEmpty()

fun ReferralUiState.hasReferralCode(): Boolean =
    referralCode.isNotEmpty()
