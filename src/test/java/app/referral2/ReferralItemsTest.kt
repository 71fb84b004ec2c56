package app.referral2

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The invite page's items: the top and bottom images frame the code entry, which turns into the
 * connected friend's name once the rider is paired.
 */
class ReferralItemsTest {
    @Test
    fun aRiderWithoutAFriendGetsTheCodeEntryEnabledOnlyWithACode() {
        val empty = ReferralUiState(topImageUrl = "top.png", bottomImageUrl = "bottom.png").toReferralItems()
        assertEquals(
            listOf(
                ReferralItem.ImageItem("top.png", true, 0),
                ReferralItem.DisconnectedItem("", false),
                ReferralItem.ImageItem("bottom.png", false, 24),
            ),
            empty,
        )

        val typed = ReferralUiState(referralCode = "TADA5").toReferralItems()
        assertEquals(ReferralItem.DisconnectedItem("TADA5", true), typed[1])
    }

    @Test
    fun aPairedRiderSeesTheFriendsName() {
        val items = ReferralUiState(referralCode = "TADA5", connectedFriendName = "Mia").toReferralItems()
        assertEquals(ReferralItem.ConnectedItem("Mia"), items[1])
    }
}
