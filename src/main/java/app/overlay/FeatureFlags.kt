package app.overlay

import androidx.annotation.ColorRes
import io.cyvenor.tada.rider.R

/** The backdrop a ToastMessage spreads over the screen behind its message. */
enum class FeatureFlags(@ColorRes val colorRes: Int) {
    TRANSPARENT(android.R.color.transparent),
    DARK(R.color.toast_backdrop_dark),
}
