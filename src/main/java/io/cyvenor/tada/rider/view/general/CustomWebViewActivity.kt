/*
 * Shows a web page or inline HTML in a WebView, set up from Intent extras that the companion
 * factory methods write and the lazy properties read back. If a URL is given, a locale query can
 * be added to it before loading, and the final URL is kept so later pages can be checked against
 * its origin. When a page finishes loading, an optional AndroidBridge picks what happens next: a
 * RequestTopUp sends the stored profile, and a positive amount if there is one, into the page
 * through JavaScript, and the page replies through the "android" JsBridge. A file request from the
 * page is held in mFilePathCallback through the permission check and the content picker, then
 * answered with the chosen URI or null and cleared.
 */
package io.cyvenor.tada.rider.view.general

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.binding.WebViewScreenBinding
import ext.setStatusBarStyle
import io.cyvenor.tada.rider.R
import org.json.JSONObject
import app.preferences.PreferenceStorage
import util.hasPermissions
import util.logError
import util.setOnSafeClickListener
import app.util.FileChooserHandler
import app.util.BrowserWebViewClient
import app.util.WebNavigationDelegate
import app.util.WebDialogChromeClient
import app.util.showMessage
import app.util.showMessageRes
import app.util.showToastText
import java.net.URI
import javax.inject.Inject

/**
 * In onCreate, this activity is passed as `this` to BrowserWebViewClient and
 * WebDialogChromeClient, and the override methods below are the hooks they get.
 */
class CustomWebViewActivity : CustomWebViewBaseActivity(), WebNavigationDelegate, FileChooserHandler {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        WebViewScreenBinding.inflate(layoutInflater)
    }

    /**
     * Each of these flags is read from the launching intent on first use. If the extra is missing,
     * every flag defaults to false, except shouldAddCurrentLocaleToUrl, which defaults to true,
     * and androidBridge, which defaults to null.
     */
    private val shouldFill: Boolean by lazy {
        readFillExtra(this)
    }

    private val androidBridge: AndroidBridge? by lazy {
        readAndroidBridgeExtra(this)
    }

    private val isFromPopup: Boolean by lazy {
        readFromPopupExtra(this)
    }

    private val shouldShowCloseBtn: Boolean by lazy {
        readShowCloseBtnExtra(this)
    }

    private val shouldHideAppbar: Boolean by lazy {
        readHideAppbarExtra(this)
    }

    private val shouldAddCurrentLocaleToUrl: Boolean by lazy {
        readShouldAddCurrentLocaleToUrlExtra(this)
    }

    @Inject
    lateinit var preference: PreferenceStorage

    /**
     * Set in onCreate when the URL contains "#FAQ". notifyPageFinished checks it before scrolling.
     */
    private var isFaqRequested = false

    /**
     * The URL actually loaded, after any locale query was added. isRequestedOrigin compares each
     * finished page with it.
     */
    private var requestedUrl: String? = null

    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null  // 파일 선택 콜백
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
       getFileFileUri(it)
    }

    private val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf<String>(Manifest.permission.READ_MEDIA_IMAGES)
    } else {
        arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * Sent in EXTRA_ANDROID_BRIDGE. If it is present, JsBridge is registered, and its subtype
     * decides what notifyPageFinished sends into the page.
     */
    sealed interface AndroidBridge : Parcelable {
        object HelpCenter : AndroidBridge, Parcelable {
            /**
             * Writes one placeholder int, which createFromParcel reads and throws away before it
             * returns the same singleton.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeInt(1)
            }

            override fun describeContents() = 0

            class HelpCenterCreator : Parcelable.Creator<HelpCenter> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    readInt()
                    HelpCenter
                }

                override fun newArray(size: Int) = arrayOfNulls<HelpCenter>(size)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<HelpCenter> = HelpCenterCreator()

        }

        /**
         * With the default of 0, or any value of 0 or less, the account form is sent instead of an
         * amount.
         */
        data class RequestTopUp(val topUpAmount: Double = .0) : AndroidBridge,
            Parcelable {
            override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                writeDouble(topUpAmount)
            }

            override fun describeContents() = 0

            class RequestTopUpCreator : Parcelable.Creator<RequestTopUp> {
                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    RequestTopUp(
                        topUpAmount = readDouble()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<RequestTopUp>(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RequestTopUp> = RequestTopUpCreator()
            }
        }
    }

    override fun getContext(): Context = this

    override fun onAgree() {
        // NO-OP
    }

    /**
     * Paired with dismissProgressDialog in notifyPageFinished.
     */
    override fun notifyPageStarted(view: WebView?, url: String?) {
        showProgressDialog()
    }

    override fun openFallbackUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    /**
     * Closes the screen without going back through history. onKeyDown handles the back key first
     * when the WebView has history, and JsBridge.exitHelpCenter also ends up here.
     */
    override fun onBackPressed() {
        finish()
        slideDownTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, true)

        // Only registered when a bridge extra is present. Pages see it as window.android.
        if (androidBridge != null) {
            binding.webView.addJavascriptInterface(JsBridge(), "android")
        }

        val client = BrowserWebViewClient(this)
        val mChromeClient = WebDialogChromeClient(this, this)
        binding.webView.webViewClient = client
        binding.webView.webChromeClient = mChromeClient

        // 다운로드 요청도 같은 client가 처리
        binding.webView.setDownloadListener(client)

        // The factories set either EXTRA_URL or EXTRA_HTML. If both were present, the HTML load
        // would run last and replace the URL load.
        intent?.getStringExtra(EXTRA_URL)?.let {

            if (it.contains("#FAQ")) {
                isFaqRequested = true
            }

            val newUrl = when (shouldAddCurrentLocaleToUrl) {
                true -> appendQueries(it, "locale=$locale")
                else -> it
            }

            requestedUrl = newUrl
            binding.webView.loadUrl(newUrl)
        }

        intent?.getStringExtra(EXTRA_HTML)?.let {
            // The HTML is Base64-encoded as UTF-8 so that loadData does not read characters such
            // as '#' or '%' in it as URL syntax.
            binding.webView.loadData(Base64.encodeToString(it.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html", "base64")
        }

        setVisibilities()
        setupCloseBtn()
    }

    /**
     * The WebView is destroyed before super, while the binding still holds it.
     */
    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    /**
     * Back goes back one page while the WebView has history. Only when it has none does the key
     * fall through to the default back handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * A cancelled pick, or a result with no data, passes null, which tells the WebView nothing was
     * chosen. Clearing the callback lets the next file request store a new one.
     */
    private fun getFileFileUri(result: ActivityResult) {
        val uri = if (result.resultCode == RESULT_OK) result.data?.data else null
        mFilePathCallback?.onReceiveValue(uri?.let { arrayOf(it) })
        mFilePathCallback = null
    }

    private inner class JsBridge {
        @JavascriptInterface
        fun exitHelpCenter(text: String?) {
            text?.let {
                showToastText(text = it)
            }
            this@CustomWebViewActivity.onBackPressed()
        }

        @JavascriptInterface
        fun textFromWeb(fromWeb: String) {
            if (fromWeb == "fail") {
                showMessageRes(R.string.Error)
                this@CustomWebViewActivity.finish()
                return
            } else if (fromWeb == "success") {
                showToastText(text = fromWeb)
                setResult(RESULT_OK, Intent())
                finish()
                return
            } else {
                showMessage(fromWeb)
            }

        }
    }

    private fun setupCloseBtn() {
        setStatusBarStyle()
        binding.closeButton.setOnSafeClickListener(callback = ::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * The margins are cleared only when the WebView's layout params are CoordinatorLayout params;
     * otherwise shouldFill has no effect.
     */
    private fun setVisibilities() {
        binding.popupOnlyText.visibility = when (isFromPopup) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        if (shouldFill) {
            (binding.webView.layoutParams as? CoordinatorLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
        }

        binding.closeButton.visibility = when (shouldShowCloseBtn) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        binding.appBar.visibility = when (shouldHideAppbar) {
            true -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun appendQueries(uri: String, queries: String): String = try {
        val javaUri = URI(uri.replace(" ", "%20").replace("\n", ""))

        val queryList = javaUri.rawQuery?.split("&")?.toMutableSet() ?: linkedSetOf()
        queryList += URI(null, null, null, queries, null).rawQuery.split("&")
        URI(
            javaUri.scheme,
            javaUri.authority,
            javaUri.path,
            null,
            null
        ).toString() + "?" + queryList.joinToString("&") + (javaUri.rawFragment?.let { "#$it" } ?: "")
    } catch (e: Exception) {
        e.logError()
        uri
    }

    // 값은 JS 문자열 리터럴로 이스케이프해서 넣음
    private fun submitAccountForm() {
        // Defines window.android.postMessage so the page's replies go to JsBridge.textFromWeb.
        // JsBridge is registered here because this runs only when a bridge exists.
        binding.webView.loadUrl("javascript: window.android.postMessage = function(message) { android.textFromWeb(message) }")
        val accessToken = preference.accessToken
        // Splits on single spaces: "Ann Lee Park" gives "Ann" and "Lee", and the third word is
        // dropped. A one-word name gives an empty last name.
        val firstName = preference.name.split(" ")[0]
        val lastName = try {
            preference.name.split(" ")[1]
        } catch (e: IndexOutOfBoundsException) {""}
        // Every "+855" in the number is replaced, so "+85512345678" becomes "012345678".
        val phone = preference.phone.replace("+855", "0")
        val email = preference.email
        // setExternalParam and requestTopup are functions the page defines. The parameters are set
        // first, then requestTopup is called.
        binding.webView.evaluateJavascript(
            "javascript: setExternalParam({accessToken: ${JSONObject.quote(accessToken)}, firstName: ${JSONObject.quote(firstName)}, lastName: ${JSONObject.quote(lastName)},phone: ${JSONObject.quote(phone)}, email: ${JSONObject.quote(email)}})",
            null
        )
        binding.webView.evaluateJavascript(
            "javascript: requestTopup()",
            null
        )
    }

    private fun submitTopUpAmount(amount: Double) {
        binding.webView.loadUrl("javascript: window.android.postMessage = function(message) { android.textFromWeb(message) }")
        val accessToken = preference.accessToken
        // Truncates toward zero, so 12.75 is sent as 12.
        val amountValue = amount.toInt()
        val phone = preference.phone.replace("+855", "0")
        val email = preference.email
        val firstName = preference.name.split(" ")[0]
        val lastName = try {
            preference.name.split(" ")[1]
        } catch (e: IndexOutOfBoundsException) {""}
        binding.webView.evaluateJavascript(
            "javascript: setExternalParam({accessToken: ${JSONObject.quote(accessToken)}, amount: $amountValue,phone: ${JSONObject.quote(phone)}, email: ${JSONObject.quote(email)},firstName: ${JSONObject.quote(firstName)}, lastName: ${JSONObject.quote(lastName)}})",
            null
        )
        binding.webView.evaluateJavascript(
            "javascript: requestTopup()",
            null
        )
    }
    /**
     * The data is sent on every finished page whose origin matches requestedUrl, including
     * redirects within that origin. Pages from any other origin get nothing.
     */
    override fun notifyPageFinished(view: WebView?, url: String?) {
        dismissProgressDialog()

        when (val bridge: AndroidBridge? = androidBridge) {
            is AndroidBridge.RequestTopUp -> if (isRequestedOrigin(url)) {
                when {
                    bridge.topUpAmount > .0 -> submitTopUpAmount(bridge.topUpAmount)
                    else -> submitAccountForm()
                }
            }
            AndroidBridge.HelpCenter -> {
            }
            null -> {
                /* no-op */
            }
        }
        // url에 #FAQ가 있으면 웹뷰를 FAQ 요소 위치로 스크롤
        if(isFaqRequested && (url?.contains("#FAQ") == true)) {
            // Waits 300 ms before scrolling.
            Handler(Looper.getMainLooper()).postDelayed({scrollToFaq(view)},300)
        }
    }

    private fun isRequestedOrigin(url: String?): Boolean {
        val expected = requestedUrl?.let { Uri.parse(it) } ?: return false
        val actual = url?.let { Uri.parse(it) } ?: return false
        val expectedScheme = expected.scheme ?: return false
        val expectedHost = expected.host ?: return false
        return expectedScheme.equals(actual.scheme, ignoreCase = true) &&
            expectedHost.equals(actual.host, ignoreCase = true) &&
            expected.port == actual.port
    }

    /**
     * Closes with a slide animation instead of the slide-down used by onBackPressed.
     */
    override fun closeWebView() {
        finish()
        overridePendingTransition(R.anim.send_slide_right_from_center, R.anim.send_slide_left_to_center)
    }

    /**
     * scrollIntoView(true) lines up the top of the element whose id is "FAQ" with the top of the
     * view. If there is no such element, the script fails in the page and nothing scrolls.
     */
    private fun scrollToFaq(view: WebView?) {
        val scrollDown = String.format("document.getElementById('%s').scrollIntoView(true);", "FAQ")

        view?.evaluateJavascript(scrollDown) {}
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the requestPermissions call in onFileChooser. If any permission is
        // denied, the pending callback gets null. An empty grantResults passes the loop and opens
        // the picker.
        if (requestCode == 1) {
            for (r in grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) {
                    mFilePathCallback?.onReceiveValue(null)
                    mFilePathCallback = null
                    return
                }
            }
            openImageChooser()
        }
    }

    /**
     * Accepts any openable type, but getFileFileUri reads only result.data.data, so one URI is
     * returned.
     */
    private fun openImageChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        galleryLauncher.launch(Intent.createChooser(intent, ""))
    }

    /**
     * The callback is stored before the permission check because the result comes back later in
     * another callback. Returning true tells the WebView that this activity will answer it.
     * fileChooserParams are not used.
     */
    override fun onFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        mFilePathCallback = filePathCallback
        if (hasPermissions(this, requiredPermissions)) {
            openImageChooser()
        } else {
            requestPermissions(requiredPermissions, 1)
        }
        return true
    }

    companion object {
        private const val EXTRA_URL = "_CustomWebView/EXTRA_URL"
        private const val EXTRA_HTML = "_CustomWebView/EXTRA_HTML"
        private const val EXTRA_FILL = "_CustomWebView/EXTRA_FILL"
        private const val EXTRA_ANDROID_BRIDGE = "_CustomWebView/EXTRA_ANDROID_BRIDGE"
        private const val EXTRA_FROM_POPUP = "_CustomWebView/EXTRA_FROM_POPUP"
        private const val EXTRA_SHOW_CLOSE_BTN = "_CustomWebView/EXTRA_SHOW_CLOSE_BTN"
        private const val EXTRA_HIDE_APPBAR = "_CustomWebView/EXTRA_HIDE_APPBAR"
        private const val EXTRA_NEED_LOCALE = "_CustomWebView/EXTRA_NEED_LOCALE"

        private fun readFromPopupExtra(activity: CustomWebViewActivity): Boolean = with(activity) {
            intent.getBooleanExtra(EXTRA_FROM_POPUP, false)
        }

        private fun readHideAppbarExtra(activity: CustomWebViewActivity): Boolean = with(activity) {
            intent.getBooleanExtra(EXTRA_HIDE_APPBAR, false)
        }

        private fun readShouldAddCurrentLocaleToUrlExtra(activity: CustomWebViewActivity) = with(activity) {
            intent.getBooleanExtra(EXTRA_NEED_LOCALE, true)
        }

        private fun readShowCloseBtnExtra(activity: CustomWebViewActivity): Boolean = with(activity) {
            intent.getBooleanExtra(EXTRA_SHOW_CLOSE_BTN, false)
        }

        private fun readAndroidBridgeExtra(activity: CustomWebViewActivity): AndroidBridge? = with(activity) {
            intent.getParcelableExtra(EXTRA_ANDROID_BRIDGE)
        }

        private fun readFillExtra(activity: CustomWebViewActivity): Boolean = with(activity) {
            intent.getBooleanExtra(EXTRA_FILL, false)
        }

        /**
         * Writes every extra, including a null bridge, so unset options still read back as their
         * defaults.
         */
        fun createUrlIntent(
            context: Context,
            url: String,
            fill: Boolean = false,
            bridge: AndroidBridge? = null,
            fromPopup: Boolean = false,
            showCloseBtn: Boolean = false,
            hideAppbar: Boolean = false,
            needLocale: Boolean = true
        ) = Intent(context, CustomWebViewActivity::class.java).also { intent ->
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_FILL, fill)
            intent.putExtra(EXTRA_ANDROID_BRIDGE, bridge)
            intent.putExtra(EXTRA_FROM_POPUP, fromPopup)
            intent.putExtra(EXTRA_SHOW_CLOSE_BTN, showCloseBtn)
            intent.putExtra(EXTRA_HIDE_APPBAR, hideAppbar)
            intent.putExtra(EXTRA_NEED_LOCALE, needLocale)
        }

        /**
         * Sets only the HTML, fill and popup extras. The close button and the hidden app bar keep
         * their false defaults.
         */
        fun createHtmlIntent(context: Context, html: String, fill: Boolean = false, isFromPopup: Boolean = false) =
            Intent(context, CustomWebViewActivity::class.java).also { intent ->
                intent.putExtra(EXTRA_HTML, html)
                intent.putExtra(EXTRA_FILL, fill)
                intent.putExtra(EXTRA_FROM_POPUP, isFromPopup)
            }

        // CreateUrlIntent under the names the terms screen and the map's help center call.
        fun getIntent(context: Context, url: String) = createUrlIntent(context, url)

        /**
         * Forwards to createUrlIntent, so fromPopup and hideAppbar stay false and needLocale stays
         * true.
         */
        fun createIntent(
            context: Context,
            url: String,
            fill: Boolean = false,
            bridge: AndroidBridge? = null,
            showCloseButton: Boolean = false
        ) = createUrlIntent(context, url, fill, bridge, showCloseBtn = showCloseButton)
    }
}
