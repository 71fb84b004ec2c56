/*
 * Holds the shared close-button content, a gray cancel icon with an accessibility description, for
 * buttons built in a RowScope.
 */
package app.photo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.R

object CloseButtonContents {
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.cancel_gray),
            contentDescription = "Close Button"
        )
    }
}
