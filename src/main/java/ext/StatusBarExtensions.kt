package ext

import android.app.Activity
import androidx.core.view.WindowCompat

/** Dark status bar icons, for screens whose top is the light app bar. */
fun Activity.setStatusBarStyle() {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}
