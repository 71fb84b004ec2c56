package statusbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** A white status bar with dark icons, for screens on a light background. */
fun Activity.setupStatusBar() {
    @Suppress("DEPRECATION")
    window.statusBarColor = Color.WHITE
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
}
