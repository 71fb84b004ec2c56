package app.ui.base

import android.content.Context
import androidx.appcompat.app.c_2
import app.fare.display.ContextUtils
import io.cyvenor.tada.rider.R

abstract class BaseDialog(
    private val activityOrContext: Context,
    themeResId: Int = R.style.AlertTheme
) : c_2(activityOrContext, themeResId) {

    override fun show() {
        // Showing is skipped silently unless ContextUtils reports the activity behind the context
        // alive.
        if (ContextUtils.isActivityAlive(activityOrContext)) {
            super.show()
        }
    }
}
