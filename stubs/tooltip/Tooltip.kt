// Stand-in for the tooltip library the app imports as `tooltip` (Tooltip, Tooltip.Builder,
// TooltipAnimation, showAnchored), which no Maven repository serves: a PopupWindow holding one
// TextView, styled by the builder and shown under its anchor view.
package tooltip

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat

enum class TooltipAnimation { NONE, FADE }

class Tooltip private constructor(private val popup: PopupWindow, private val margin: Int) {

    /** Shows the tooltip under anchor, unless it is already showing. */
    fun show(anchor: View) {
        if (!popup.isShowing) popup.showAsDropDown(anchor, 0, margin)
    }

    fun dismiss() {
        popup.dismiss()
    }

    class Builder(private val context: Context) {
        private var paddingStart = 0
        private var cornerRadius = 0
        private var alpha = 255
        private var duration = 0
        private var textSize = 12
        private var margin = 0
        private var positionRatio = 0f
        private var lineSpacing = 0f
        private var textStyle = Typeface.NORMAL
        private var animation = TooltipAnimation.NONE
        private var textColorRes = 0
        private var backgroundColorRes = 0
        private var touchListener: ((View, MotionEvent) -> Unit)? = null
        private var useMaxWidth = false
        private var dismissible = false
        private var text: CharSequence? = null

        fun setPaddingStart(value: Int) = apply { paddingStart = value }
        fun setCornerRadius(value: Int) = apply { cornerRadius = value }
        fun setAlpha(value: Int) = apply { alpha = value }
        fun setDuration(value: Int) = apply { duration = value }
        fun setTextSize(value: Int) = apply { textSize = value }
        fun setMargin(value: Int) = apply { margin = value }
        fun setPositionRatio(value: Float) = apply { positionRatio = value }
        fun setLineSpacing(value: Float) = apply { lineSpacing = value }
        fun setTextStyle(value: Int) = apply { textStyle = value }
        fun setAnimation(value: TooltipAnimation) = apply { animation = value }
        fun setTextColorResource(value: Int) = apply { textColorRes = value }
        fun setBackgroundColorResource(value: Int) = apply { backgroundColorRes = value }
        fun setOnTouchListener(listener: (View, MotionEvent) -> Unit) = apply { touchListener = listener }
        fun setUseMaxWidth(value: Boolean) = apply { useMaxWidth = value }
        fun setDismissible(value: Boolean) = apply { dismissible = value }
        fun setText(value: CharSequence?) = apply { text = value }

        fun build(): Tooltip {
            val density = context.resources.displayMetrics.density
            val label = TextView(context).apply {
                text = this@Builder.text
                setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
                setTypeface(typeface, textStyle)
                setLineSpacing(lineSpacing * density, 1f)
                if (textColorRes != 0) setTextColor(ContextCompat.getColor(context, textColorRes))
                val pad = (8 * density).toInt()
                setPaddingRelative(pad + (paddingStart * density).toInt(), pad, pad, pad)
                background = GradientDrawable().apply {
                    cornerRadius = this@Builder.cornerRadius * density
                    if (backgroundColorRes != 0) setColor(ContextCompat.getColor(context, backgroundColorRes))
                    alpha = this@Builder.alpha
                }
                touchListener?.let { listener ->
                    setOnTouchListener { view, event -> listener(view, event); false }
                }
            }
            val width = if (useMaxWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            val popup = PopupWindow(label, width, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
                isOutsideTouchable = dismissible
                if (animation == TooltipAnimation.FADE) animationStyle = android.R.style.Animation_Toast
            }
            return Tooltip(popup, (margin * density).toInt())
        }
    }
}

/** Shows tooltip anchored under anchor. */
fun showAnchored(anchor: View, tooltip: Tooltip) {
    tooltip.show(anchor)
}
