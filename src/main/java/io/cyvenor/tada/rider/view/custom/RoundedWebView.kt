/*
 * Adds rounded top corners to a WebView by erasing the corner pixels after each frame is drawn.
 * init prepares an inverse-fill path and a CLEAR paint, then configures the web settings.
 * onSizeChanged creates the rectangle, and onDraw moves it to the scrolled viewport before erasing
 * everything outside it. Content debugging is turned on only when the app is debuggable.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.webkit.WebView
import app.fare.display.dpToPxFloat

class RoundedWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    /**
     * This is created in onSizeChanged. onDraw reads it, so a draw before the first size change
     * would throw.
     */
    private lateinit var roundedRect: RectF
    private val cornerRadius = 16.dpToPxFloat(context)
    /**
     * Path.addRoundRect takes x and y radii per corner, starting top-left and going clockwise.
     * Only the top-left and top-right corners get 16dp.
     */
    val corners = floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)

    private val clipPath = Path()
    private val clipPaint = Paint()

    init {
        // Inverse winding fills everything outside the rounded rectangle, which is the area to
        // erase.
        clipPath.fillType = Path.FillType.INVERSE_WINDING
        clipPaint.color = 0x00000000
        clipPaint.style = Paint.Style.FILL
        clipPaint.isAntiAlias = true
        // CLEAR erases to transparent, so the paint color has no effect on the result.
        clipPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

        configureSettings(context)
    }

    private fun configureSettings(context: Context) = with(settings) {
        javaScriptEnabled = true
        setSupportZoom(true)
        domStorageEnabled = true
        allowContentAccess = true
        allowFileAccess = true

        WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        clipPath.reset()
        // The canvas is in content coordinates, so the rectangle follows the scroll. For example,
        // scrollY 300 with height 800 gives a rectangle spanning 300 to 1100.
        roundedRect.set(scrollX.toFloat(), scrollY.toFloat(), (scrollX + width).toFloat(), (scrollY + height).toFloat())
        clipPath.addRoundRect(roundedRect, corners, Path.Direction.CW)
        canvas.drawPath(clipPath, clipPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        roundedRect = RectF(0f, scrollY.toFloat(), width.toFloat(), (scrollY + height).toFloat())
    }
}
