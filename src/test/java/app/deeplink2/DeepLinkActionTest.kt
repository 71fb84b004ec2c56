/*
 * Checks that each DeepLinkAction subclass reads its values from the link's query parameters.
 * SearchProductAction builds a DeepLinkRideInfo from pick-up and drop-off names, address and
 * coordinates, turning blank text and unparsable numbers into null. The referral, campaign and
 * corporate actions each expose one parameter. One empty Intent is shared by every case.
 */
package app.deeplink2

import android.app.Application
import android.content.Intent
import android.net.Uri
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkActionTest {
    private val intent = Intent()

    @Test
    fun searchProductLinkCarriesTheRideItDescribes() {
        // %20 decodes to a space, so the address arrives as "1 Orchard Rd"; the link has no
        // dropOffAddress, which is the null in the expected value.
        val uri = Uri.parse(
            "tada://open?pickUpName=Orchard&pickUpAddress=1%20Orchard%20Rd&pickUpLatitude=1.304" +
                "&pickUpLongitude=103.83&dropOffName=Changi&dropOffLatitude=1.36&dropOffLongitude=103.99"
        )
        val action = DeepLinkAction.SearchProductAction(intent, uri)
        assertEquals(
            DeepLinkRideInfo("Orchard", "1 Orchard Rd", 1.304, 103.83, "Changi", null, 1.36, 103.99),
            action.deepLinkRideInfo
        )
    }

    @Test
    fun searchProductLinkDropsBlankNamesAndUnreadableCoordinates() {
        // pickUpName is a single encoded space and pickUpLatitude is not a number; both become
        // null, while the valid longitude is still read.
        val uri = Uri.parse("tada://open?pickUpName=%20&pickUpLatitude=abc&pickUpLongitude=103.8")
        val info = DeepLinkAction.SearchProductAction(intent, uri).deepLinkRideInfo!!
        assertNull(info.pickUpName)
        assertNull(info.pickUpLatitude)
        // A delta of 0.0 demands the exact parsed value.
        assertEquals(103.8, info.pickUpLongitude!!, 0.0)
        // Without a link there is no ride at all.
        assertNull(DeepLinkAction.SearchProductAction(intent, null as Uri?).deepLinkRideInfo)
    }

    @Test
    fun referralCampaignAndCorporateLinksReadTheirCodes() {
        val referral = Uri.parse("tada://referral?referralCode=ABC123")
        assertEquals("ABC123", DeepLinkAction.ReferralCodeAction(intent, referral).referralCode)
        // CampaignAction reads the same referralCode parameter as ReferralCodeAction.
        assertEquals("ABC123", DeepLinkAction.CampaignAction(intent, referral).referralCode)
        assertEquals("corp-7", DeepLinkAction.InvitationCorpAction(intent, Uri.parse("tada://invitation_corp?id=corp-7")).corpId)
        // A link without the parameter gives null, not an empty string.
        assertNull(DeepLinkAction.ReferralCodeAction(intent, Uri.parse("tada://referral")).referralCode)
    }
}
