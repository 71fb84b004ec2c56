/*
 * Provides a help-button body as a composable RowScope lambda that draws a single image. The
 * lambda is built once in a private property, and the getter returns that same instance.
 */
package app.picker

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.cyvenor.tada.rider.R

object HelpButtonContent {
    private val helpButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_info_outline_24),
            contentDescription = "HelpButton",
        )
    }

    /**
     * Content for the help button.
     */
    val helpButton: @Composable RowScope.() -> Unit
        get() = helpButtonContent
}
