package io.cyvenor.tada.rider.view.general

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import app.di2.ComponentTestApplication
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowJsResult
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView

/**
 * The in-app browser as the other screens open it (CustomWebViewActivity.createUrlIntent), injected
 * by the program's component.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = ComponentTestApplication::class,
    qualifiers = "en-rUS",
    shadows = [CustomWebViewActivityTest.ScriptRecordingWebView::class]
)
class CustomWebViewActivityTest {
    /** Robolectric's WebView keeping every script the page is given, in order. */
    @Implements(WebView::class)
    class ScriptRecordingWebView : ShadowWebView() {
        val scripts = mutableListOf<String>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts += script
            super.evaluateJavascript(script, callback)
        }
    }

    private val app = RuntimeEnvironment.getApplication() as ComponentTestApplication

    @Test
    fun opensTheUrlWithTheLocaleAndHandsTheTopUpToThePageWithTheSignedInRider() {
        app.component.preferenceStorage.saveUser(
            UserModel(name = "Ana Lee", phone = "+85512345678", email = "ana@example.com", insiderId = "", imei = "")
        )
        app.component.preferenceStorage.accessToken = "token-1"
        val intent = CustomWebViewActivity.createUrlIntent(
            app, "https://pay.example.com/topup?src=app",
            bridge = CustomWebViewActivity.AndroidBridge.RequestTopUp(25.9), showCloseBtn = true, hideAppbar = true
        )

        val activity = Robolectric.buildActivity(CustomWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val shadow = Shadow.extract<ScriptRecordingWebView>(webView)

        assertEquals("https://pay.example.com/topup?src=app&locale=en_US", shadow.lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.close_button)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.app_bar)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.popup_only_text)!!.visibility)

        // The page from the requested origin finishes: the amount (whole units) and the rider go to it.
        shadow.webViewClient.onPageFinished(webView, "https://pay.example.com/topup/form")
        assertEquals(2, shadow.scripts.size)
        assertEquals("javascript: requestTopup()", shadow.scripts[1])
        val params = shadow.scripts[0]
        assertTrue(params, params.contains("accessToken: \"token-1\", amount: 25,phone: \"012345678\""))
        assertTrue(params, params.contains("firstName: \"Ana\", lastName: \"Lee\""))
    }

    @Test
    fun aDownloadOfABlobFromThePageLeavesTheScreenOpen() {
        val intent = CustomWebViewActivity.createUrlIntent(app, "https://pay.example.com/receipt", needLocale = false)
        val activity = Robolectric.buildActivity(CustomWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val shadow = Shadow.extract<ScriptRecordingWebView>(webView)

        // The page saves a file it built itself: WebView asks the client about its blob: URL, then
        // hands it to the download listener.
        val blob = "blob:https://pay.example.com/5f0c2a7e-1b3d-4e8f-9a6b-2c4d6e8f0a1b"
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, blob))
        shadow.downloadListener.onDownloadStart(blob, "Mozilla/5.0", "attachment; filename=receipt.pdf", "application/pdf", 1024L)

        assertFalse(activity.isFinishing)
        assertEquals("https://pay.example.com/receipt", shadow.lastLoadedUrl)
    }

    @Test
    fun aConfirmOfThePageDismissedWithBackAnswersItWithCancel() {
        val intent = CustomWebViewActivity.createUrlIntent(app, "https://pay.example.com/topup", needLocale = false)
        val activity = Robolectric.buildActivity(CustomWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val shadow = Shadow.extract<ScriptRecordingWebView>(webView)

        // The page calls confirm(): WebView asks the chrome client and its script waits for the answer.
        val result = JsResult {}
        assertTrue(shadow.webChromeClient.onJsConfirm(webView, "https://pay.example.com/topup", "Cancel the top-up?", result))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        dialog.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertTrue("the page's confirm() got no answer", Shadow.extract<ShadowJsResult>(result).wasCancelled())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aFileChoiceTheRiderBacksOutOfAnswersThePageWithNoFile() {
        // The rider let the app read photos earlier, so the page's file input opens the chooser at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = CustomWebViewActivity.createUrlIntent(app, "https://pay.example.com/upload", needLocale = false)
        val activity = Robolectric.buildActivity(CustomWebViewActivity::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val shadow = Shadow.extract<ScriptRecordingWebView>(webView)

        // The page's file input asks for a file: WebView hands the chrome client a callback, and the
        // page asks for no other file until that callback is answered.
        val answers = mutableListOf<Array<Uri>?>()
        assertTrue(shadow.webChromeClient.onShowFileChooser(webView, ValueCallback<Array<Uri>> { answers += it }, null))
        val chooser = shadowOf(activity).nextStartedActivityForResult ?: error("no file chooser opened")
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)

        // The rider backs out of the chooser without picking a file.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertEquals("the page's file input got no answer", 1, answers.size)
        assertNull(answers.single())
        assertFalse(activity.isFinishing)
    }
}
