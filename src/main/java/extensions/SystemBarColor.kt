package extensions

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Gives the screen a white status bar with dark icons, as the delivery screens show it.
 */
fun Activity.setSystemBarColor() {
    window.statusBarColor = Color.WHITE
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}
