/*
 * Dialog base that uses AlertTheme unless another theme is given, and skips show() when
 * isActivityAlive() is false for the construction context.
 */
package app.ui.base

import android.content.Context
import androidx.appcompat.app.AppCompatDialog
import app.fare.display.isActivityAlive
import io.cyvenor.tada.rider.R

abstract class BaseDialog(
    private val activityOrContext: Context,
    themeResId: Int = R.style.AlertTheme
) : AppCompatDialog(activityOrContext, themeResId) {

    override fun show() {
        if (activityOrContext.isActivityAlive()) {
            super.show()
        }
    }
}
