/*
 * A WebView that acts as a nested-scrolling child. It enables JavaScript, DOM storage, zoom and
 * file and content access, and turns on remote debugging only when the app is debuggable. Its
 * touch handler offers each vertical drag to the nested-scrolling parent before and after its own
 * scroll, then passes the event on to normal WebView handling. setupWebViewClient installs a
 * client that calls the setOnLoadingEndListener callback at the first page finish or main-frame
 * error. adjustHeightOnLayout keeps the layout height equal to the measured height after layout
 * passes.
 */
package io.cyvenor.tada.rider.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.math.max

class CustomWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs), NestedScrollingChild {

    /**
     * Set by the first page finish or main-frame error, so later page finishes do not call the
     * listener again.
     */
    private var pageLoaded = false

    private var lastTouchY = 0
    /**
     * Filled in by the dispatch calls; index 1 holds the vertical value.
     */
    private val windowOffset = IntArray(2)
    private val consumed = IntArray(2)
    /**
     * Running total of the window shift the parent reported during the current gesture, reset on
     * ACTION_DOWN.
     */
    private var nestedOffsetY = 0

    private val nestedHelper = NestedScrollingChildHelper(this)

    private var reloadWebView: Function0<Unit>? = null


    init {
        isNestedScrollingEnabled = true

        configureSettings(context)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings(context: Context) {
        settings.apply {
            javaScriptEnabled = true
            setSupportZoom(true)
            domStorageEnabled = true
            allowContentAccess = true
            allowFileAccess = true
        }
        // This setting is static, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled(context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
    }

    private fun adjustHeight() {
        // Reassigning layoutParams requests a new layout, so this check stops further requests
        // once the heights match.
        if (layoutParams.height != measuredHeight) {
            layoutParams = layoutParams.apply {
                height = measuredHeight
            }
        }
    }

    fun adjustHeightOnLayout() {
        // Each call adds another listener, and none of them is removed here.
        viewTreeObserver.addOnGlobalLayoutListener {
            adjustHeight()
        }
    }

    fun setupWebViewClient() {
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (pageLoaded.not()) {
                    reloadWebView?.invoke()
                }
                pageLoaded = true
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request != null && request.isForMainFrame) {
                    pageLoaded = true
                    reloadWebView?.invoke()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false

        // A copy, so the offsets applied below do not change the event passed to super.
        val trackedEvent = MotionEvent.obtain(event)
        val action = event.actionMasked
        val eventY = event.y.toInt()

        when (action) {

            MotionEvent.ACTION_DOWN -> {
                nestedOffsetY = 0
                lastTouchY = eventY
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastTouchY 500 and eventY 470 give deltaY 30.
                var deltaY = lastTouchY - eventY
                // The parent may consume part of the drag first; if it takes 10 of 30, then 20 is
                // left for this view.
                if (dispatchNestedPreScroll(0, deltaY, consumed, windowOffset)) {
                    deltaY -= consumed[1]
                    trackedEvent.offsetLocation(0F, windowOffset[1].toFloat())
                    nestedOffsetY += windowOffset[1]
                }
                // Removes the window shift so the next delta is measured in the same frame of
                // reference.
                lastTouchY = eventY - windowOffset[1]

                val oldY = scrollY
                // Scrolling cannot go above the top: with oldY 10 and deltaY -30, newScrollY is 0,
                // dyConsumed is -10 and dyUnconsumed is -20, which is offered to the parent.
                val newScrollY = max(0, oldY + deltaY)
                val dyConsumed = newScrollY - oldY
                val dyUnconsumed = deltaY - dyConsumed
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, windowOffset)) {
                    lastTouchY -= windowOffset[1]
                    trackedEvent.offsetLocation(0F, windowOffset[1].toFloat())
                    nestedOffsetY += windowOffset[1]
                }
                trackedEvent.recycle()
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_POINTER_DOWN -> {
                stopNestedScroll()
            }
        }
        // The original event always reaches the WebView's own touch handling, whatever the
        // nested-scrolling parent consumed.
        return super.onTouchEvent(event)
    }

    /**
     * The callback is only invoked by the client installed with setupWebViewClient.
     */
    fun setOnLoadingEndListener(onLoadingEnd: Function0<Unit>) {
        reloadWebView = onLoadingEnd
    }
}
