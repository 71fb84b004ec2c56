package io.cyvenor.tada.rider.view.custom

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R

/**
 * A custom ImageView that shows a rotating spinner.
 *
 * The view rotates continuously around its center while the spinner is shown,
 * and the rotation stops when the spinner is hidden.
 *
 * @constructor Creates a ChatLoadingProgressBar with the given context and attributes.
 */
class ChatLoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * One full turn every 800 ms, restarting from 0. The decelerate interpolator slows each turn
     * toward its end before the next one starts.
     */
    private val rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f).apply {
        duration = 800L
        interpolator = DecelerateInterpolator()
        repeatCount = ObjectAnimator.INFINITE
        repeatMode = ObjectAnimator.RESTART
    }

    /**
     * Shows the spinner by setting visibility to visible,
     * applying the spinner drawable, and starting rotation animation.
     */
    fun showSpinner() {
        this.visibility = View.VISIBLE
        // The spinner is set as the background, not the image source, and the rotation turns the
        // whole view around its center.
        this.setBackground(ContextCompat.getDrawable(context, R.drawable.spinner_70))
        rotationAnimator.start()
    }

    /**
     * Hides the spinner by setting visibility to invisible
     * and stopping the rotation animation.
     */
    fun hideSpinner() {
        // INVISIBLE keeps the view's layout space, so surrounding views do not shift when the
        // spinner hides.
        this.visibility = View.INVISIBLE
        rotationAnimator.end()
    }
}
