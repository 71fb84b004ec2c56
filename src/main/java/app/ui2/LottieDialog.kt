/*
 * Shows a modal dialog whose only content is a looping Lottie loading animation centered in a
 * RelativeLayout, and lets callers recolor the window behind it through setWindowColor.
 */
package app.ui2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.RelativeLayout

import app.util.android.R

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class LottieDialog(context: Context) : Dialog(context, R.style.LoadingDialog) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val lottieAnimationView = LottieAnimationView(context).apply {
      setAnimation(R.raw.loading_animation)
      // INFINITE makes the animation loop with no end, so it keeps playing for as long as the
      // dialog is shown.
      repeatCount = LottieDrawable.INFINITE
      playAnimation()
    }

    val containerView = RelativeLayout(context).apply {
      gravity = Gravity.CENTER
      addView(lottieAnimationView)
    }

    setContentView(containerView)
  }

  fun setWindowColor(color: ScrimColor) {
    // Does nothing when the dialog has no window, and color.color is applied as a drawable
    // resource id.
    window?.setBackgroundDrawableResource(color.color)
  }

  // Back presses are ignored while the dialog is showing
  override fun onBackPressed(): Unit = if (isShowing) Unit else super.onBackPressed()

}
