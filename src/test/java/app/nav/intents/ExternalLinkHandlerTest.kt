/*
 * These tests call ExternalLinkHandler.createContextIntent with ViewContentDestination values and
 * check either the intent it returns or what it does to the calling screen. HTML typed content and
 * URL content come back as an intent for CustomWebViewActivity, and the first test launches that
 * activity to see what its web view loads. In the other cases shown, the call returns null and
 * acts on the screen passed in: it starts a view intent, opens a store listing, starts nothing, or
 * shows a PhotoRotateDialog. The test reads each effect through Robolectric's shadows.
 */
package app.nav.intents

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import app.dialog2.PhotoRotateDialog
import android.webkit.WebView
import app.di2.ComponentTestApplication
import app.event.ViewContentDestination
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Where a link in the app's content leads: the in-app browser, or an app outside it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class ExternalLinkHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val handler = ExternalLinkHandler(app)

    @Test
    fun htmlContentAndPlainPagesOpenInTheInAppBrowser() {
        // The type is written "HTML" here, in upper case. The !! makes the test fail at once if no
        // intent comes back.
        val html = handler.createContextIntent(app, ViewContentDestination.TypedContent("<p>Fares</p>", "HTML"))!!
        assertEquals(CustomWebViewActivity::class.java.name, html.component?.className)

        val activity = Robolectric.buildActivity(CustomWebViewActivity::class.java, html).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)!!
        // lastLoadData records the last loadData call on the web view, including its MIME type and
        // its data.
        val loaded = shadowOf(webView).lastLoadData
        assertEquals("text/html", loaded.mimeType)
        // The data is compared only after Base64 decoding, so the HTML reaches loadData
        // Base64-encoded.
        assertEquals("<p>Fares</p>", String(Base64.decode(loaded.data, Base64.DEFAULT)))

        val page = handler.createContextIntent(app, ViewContentDestination.UrlContent("https://help.example.com/faq"))!!
        assertEquals(CustomWebViewActivity::class.java.name, page.component?.className)
    }

    @Test
    fun linksOutsideTheTrustedHostsLeaveTheApp() {
        // The screen showing the content asks for the link.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The shadow queues every intent started from this screen, and nextStartedActivity takes
        // the oldest one off the queue. Each check below therefore uses up exactly one start.
        val shadowScreen = shadowOf(screen)

        assertNull(handler.createContextIntent(screen, ViewContentDestination.TypedContent("https://news.example.com/a", "url")))
        val browser = shadowScreen.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://news.example.com/a", browser.dataString)

        // An intent link to an app that isn't installed opens that app's store listing.
        val link = "intent://open#Intent;scheme=partner;package=com.partner.app;end"
        // The package is not installed under Robolectric, so the link falls back to the market
        // details URI for the package named in the intent link.
        assertNull(handler.createContextIntent(screen, ViewContentDestination.TypedContent(link, "url")))
        assertEquals("market://details?id=com.partner.app", shadowScreen.nextStartedActivity.dataString)

        assertNull(handler.createContextIntent(screen, ViewContentDestination.TypedContent("tel:123", "unknown")))
        // A null here shows the unknown type started nothing, and also that the earlier calls left
        // no extra starts in the queue.
        assertNull(shadowScreen.nextStartedActivity)

        // An image opens over the screen in the photo viewer, with its close and rotate buttons.
        assertNull(handler.createContextIntent(screen, ViewContentDestination.TypedContent("file:///sdcard/fare.png", "image")))
        // getLatestDialog returns the dialog shown most recently, so this must run right after the
        // image call.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PhotoRotateDialog && dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.iv_close)!!.visibility)
    }
}
