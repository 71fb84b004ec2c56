/*
 * Styles and shows tooltips from the tooltip library, and hides or re-shows a tooltip view when
 * its container is raised or lowered. show creates a builder, applies one fixed style through
 * configureBuilder and builds it. It then posts showAnchored on the anchor view 200 ms later and
 * returns the tooltip at once. setElevated always hides the tooltip view and sets the root's
 * translationZ. Only when the root is elevated does it show the view again, 300 ms later.
 */
package app.checkout

import tooltip.Tooltip
import tooltip.TooltipAnimation
import tooltip.showAnchored

import android.content.Context
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import io.cyvenor.tada.rider.R

object TooltipHelper {
    private const val TOOLTIP_CORNER_RADIUS = 6

    private const val TOOLTIP_HIDE_SHOW_DELAY_MS: Long = 200
    /**
     * The longer delay is used only when the root is being raised.
     */
    private const val TOOLTIP_HIDE_SHOW_DELAY_EVEVATED_MS: Long = 300

    private const val TOOLTIP_MARGIN = 12

    private const val BACKGROUND_COLOR = R.color.tooltip_background
    private const val TEXT_COLOR = R.color.tooltip_text

    private const val DISPLAY_FOREVER = Integer.MIN_VALUE

    private val TOOLTIP_STYLE = TooltipAnimation.FADE

    fun configureBuilder(
        builder: Tooltip.Builder,
        hide_text: String?,
        padding_start: Int
    ): Tooltip.Builder {
        // The hide_text argument becomes the tooltip's text.
        return applyTooltipStyle(builder, hide_text, padding_start)
    }

    /**
     * @return Returns the same [Tooltip.Builder] builder for chaining.
     */
    private fun applyTooltipStyle(builder: Tooltip.Builder, text: String?, padding_start: Int): Tooltip.Builder {
        builder.setPaddingStart(padding_start)
        builder.setCornerRadius(TOOLTIP_CORNER_RADIUS)
        builder.setAlpha(218)
        builder.setDuration(DISPLAY_FOREVER)
        builder.setTextSize(8)
        builder.setMargin(TOOLTIP_MARGIN)
        builder.setPositionRatio(0.1f)
        builder.setLineSpacing(2.0f)
        builder.setTextStyle(Typeface.BOLD_ITALIC)
        builder.setAnimation(TOOLTIP_STYLE)
        builder.setTextColorResource(TEXT_COLOR)
        builder.setBackgroundColorResource(BACKGROUND_COLOR)
        // Touches go to consumeTouch, which does nothing.
        builder.setOnTouchListener { view: View, motionEvent: MotionEvent -> this.consumeTouch(view, motionEvent) }

        builder.setUseMaxWidth(true)
        builder.setDismissible(true)
        // A null text is passed through as given.
        builder.setText(text)
        builder.build()

        return builder
    }

    private fun consumeTouch(view: View, motionEvent: MotionEvent) {
        // Touches on the tooltip are ignored.
    }

    /**
     * The padding_start default of 0 gives no extra start padding.
     */
    fun show(topView: View, context: Context, text: String, padding_start: Int = 0): Tooltip {
        val builder = Tooltip.Builder(context)
        configureBuilder(builder, text, padding_start)
        // The caller receives this tooltip before it appears on screen.
        val tooltip = builder.build()

        // Posting delays the showing by 200 ms and runs it on the anchor view's queue.
        topView.postDelayed(
            { showTooltip(topView, tooltip) },
            TOOLTIP_HIDE_SHOW_DELAY_MS
        )

        return tooltip
    }

    fun setElevated(
        elevated: Boolean,
        tooltipView: View,
        rootView: ConstraintLayout
    ) {
        val delay: Long
        // The delay is assigned only on this branch, because the other branch returns before the
        // postDelayed call.
        if (elevated) {
            tooltipView.visibility = View.GONE

            delay = TOOLTIP_HIDE_SHOW_DELAY_EVEVATED_MS
            // A translationZ of 1 draws the root above siblings that sit at 0.
            rootView.translationZ = 1F
        } else {
            tooltipView.visibility = View.GONE

            rootView.translationZ = 0F
            // Lowering leaves the tooltip view hidden, and nothing is posted to show it again.
            return
        }

        // show the tooltip again after a delay
        rootView.postDelayed({ showView(tooltipView) }, delay)
    }

    /**
     * Called from the delayed post in setElevated.
     */
    private fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Called from the delayed post in show.
     */
    private fun showTooltip(topView: View, tooltip: Tooltip) {
        showAnchored(topView, tooltip)
    }
}
