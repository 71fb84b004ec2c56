/*
 * Builds a menu row with a main text, an optional sub text and an arrow view. The row is inflated
 * in the three-argument constructor and then configured from XML attributes. Its properties write
 * straight through to the bound views, so the `text` and `subText` getters read the views rather
 * than stored fields. The arrow's visibility can be changed in three ways: the XML flag,
 * `showArrow` and `arrowText`. Whichever ran last decides whether the arrow shows. The
 * two-argument constructor delegates to the three-argument one, so inflation always comes before
 * attributes are applied.
 */
package io.cyvenor.tada.rider.view.custom

import io.cyvenor.tada.rider.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import databinding.NotificationMenuButtonBinding
import extensions.dpToPx
import extensions.hide
import extensions.show

class NotificationMenuButton : RelativeLayout {

    val binding: NotificationMenuButtonBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflation must come before `applyAttributes`, because the property setters it calls all
        // go through `binding`.
        binding = NotificationMenuButtonBinding.inflate(LayoutInflater.from(this.context), this, true)
        applyAttributes(context, attrs, defStyleAttr)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With null attributes nothing is read, and the views keep their layout defaults.
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.notificationMenuButton, defStyleAttr, 0)

            // Indexes follow the attribute order in R.styleable.notificationMenuButton.
            text = a.getString(3)
            // Goes through the private setter, which pads the start of both text views.
            menuTextMarginStart = a.getDimension(4, 0f)
            autoLinkDisable = a.getBoolean(0, true)
            if (a.getBoolean(5, true)) {
                binding.tvArrow.show()
            } else {
                binding.tvArrow.hide()
            }
            // Top and bottom padding default to 24dp each. `getDimension` returns pixels, which
            // are truncated by `toInt` below.
            val paddingTop = a.getDimension(2, dpToPx(24, context).toFloat())
            val paddingBottom = a.getDimension(1, dpToPx(24, context).toFloat())

            // Left and right padding are set to 0, replacing any values the layout gave the root.
            binding.root.setPadding(0, paddingTop.toInt(), 0, paddingBottom.toInt())

            a.recycle()
        }
    }

    var text: CharSequence?
        get() {
            return binding.tvText.text
        }
        set(value) {
            // Null is stored as an empty string, so the getter returns empty text rather than null
            // after `text` is set to null.
            binding.tvText.text = value ?: ""
        }

    var subText: CharSequence?
        get() {
            return binding.tvSubContent.text
        }
        set(value) {
            // Only null hides the sub text. An empty string leaves it visible but blank.
            binding.tvSubContent.visibility = if (value != null) View.VISIBLE else View.GONE
            binding.tvSubContent.text = value ?: ""
        }

    var arrowText: String = ""
        set(value) {
            // An empty value hides the arrow but leaves its previous text in place.
            if (value.isEmpty()) {
                binding.tvArrow.hide()
            } else {
                binding.tvArrow.setText(value)
                binding.tvArrow.show()
            }
            field = value
        }

    /**
     * The stored value reflects only the last call of this setter. The XML flag and `arrowText`
     * can change the arrow's visibility without updating it.
     */
    var showArrow = true
        set(value) {
            if (value) {
                binding.tvArrow.show()
            } else {
                binding.tvArrow.hide()
            }
            field = value
        }

    private var menuTextMarginStart: Float = 0f
        set(value) {
            binding.tvText.setPadding(value.toInt(), binding.tvText.paddingTop, binding.tvText.paddingRight, binding.tvText.paddingBottom)
            binding.tvSubContent.setPadding(value.toInt(), binding.tvSubContent.paddingTop, binding.tvSubContent.paddingRight, binding.tvSubContent.paddingBottom)
            field = value
        }

    var autoLinkDisable = true
        set(value) {
            // The value is passed straight to `setLinksClickable`, so `true` leaves links
            // clickable.
            binding.tvText.setLinksClickable(value)
            field = value
        }

    // The setters under the names the notification settings screen calls
    @JvmName("subTextOf")
    fun setSubText(value: CharSequence?) {
        // The JvmName gives this function a different JVM name from the generated `subText`
        // setter, so the two signatures do not clash.
        subText = value
    }

    @JvmName("arrowTextOf")
    fun setArrowText(value: String) {
        arrowText = value
    }

    /** The text shown left of the arrow, such as the chosen sound's name. */
    fun setTextInLeftOfArrowButton(value: String) {
        // Has the same effect as assigning `arrowText`, so an empty value hides the arrow.
        arrowText = value
    }
}
