/*
 * Checks the URLs PolicyLinkRepository builds. The safety FAQ and support page URLs are each the
 * matching SupportLinks base URL plus query parameters. Each result is parsed with Uri, compared
 * with its query stripped, and its parameters are read one by one.
 */
package app.data

import android.app.Application
import android.net.Uri
import app.util.SupportLinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import policy.FaqType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PolicyLinkRepositoryTest {

    private val links = PolicyLinkRepository()

    @Test
    fun theSafetyFaqCarriesTheLanguageAndTheRegionOnlyWhenTheCountryIsKnown() {
        val known = Uri.parse(links.getFaqUrl(FaqType.Safety, "km", "KH").url)
        // clearQuery drops the parameters, so what remains can be compared with
        // SupportLinks.INSTANCE.safetyUrl.
        assertEquals(SupportLinks.INSTANCE.safetyUrl, known.buildUpon().clearQuery().build().toString())
        assertEquals("km", known.getQueryParameter("language"))
        assertEquals("KH", known.getQueryParameter("region"))

        // With a null country the region parameter is left out altogether; getQueryParameter gives
        // null for an absent name, whereas a present but empty one would give "".
        val unknown = Uri.parse(links.getFaqUrl(FaqType.Safety, "en", null).url)
        assertEquals("en", unknown.getQueryParameter("language"))
        assertNull(unknown.getQueryParameter("region"))
    }

    @Test
    fun theSupportPageIsAskedForTheRidersRegionCityAndLocale() {
        val page = Uri.parse(links.getRegionUrl("vi", "VN", "HCM").url)
        assertEquals(SupportLinks.INSTANCE.supportUrl, page.buildUpon().clearQuery().build().toString())
        assertEquals("VN", page.getQueryParameter("region"))
        assertEquals("HCM", page.getQueryParameter("city"))
        // appAuthority is a fixed value the repository adds, not one of the three arguments.
        assertEquals("RIDER_APP", page.getQueryParameter("appAuthority"))
        assertEquals("vi", page.getQueryParameter("locale"))
    }
}
