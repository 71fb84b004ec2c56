package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView that supports a checkable state.
 * Toggle changes the view's checked state and updates drawable state.
 */
class CheckableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), Checkable {

    // Tracks the current checked state of the view
    private var checked: Boolean = false

    /**
     * Returns whether the view is in a checked state.
     */
    override fun isChecked(): Boolean {
        return checked
    }

    /**
     * Called when drawable state is being determined.
     * Adds the checked state if the view is currently checked.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room to add state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    /**
     * Sets the checked state of the view.
     * Refreshes drawable state if the value changes.
     */
    override fun setChecked(value: Boolean) {
        // The drawable state is refreshed only on a real change, so repeated calls with the same
        // value do nothing.
        if (checked != value) {
            checked = value
            refreshDrawableState()
        }
    }

    /**
     * Toggles the checked state.
     */
    override fun toggle() {
        // This goes through setChecked, so toggling also refreshes the drawable state.
        isChecked = !checked
    }

    companion object {
        /**
         * Drawable state added while the view is checked.
         */
        private val CHECKED_STATE_SET = intArrayOf(
            android.R.attr.state_checked
        )
    }
}
