/*
 * Keeps one composable row-content lambda that draws the ic_help drawable, so every caller reuses
 * the same instance as button content.
 */
package app.ui.errordialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.cyvenor.tada.rider.R

object PaymentErrorSingletons {
    // Help icon shown as button content
    val helpButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painterResource(R.drawable.ic_help),
            contentDescription = "HelpButton",
        )
    }
}
