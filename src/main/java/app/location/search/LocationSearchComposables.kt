/*
 * Holds two ready-made image slots, typed as composable lambdas with a RowScope receiver, so a
 * caller can drop them into a row such as an app bar's actions.
 */
package app.location.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

object LocationSearchComposables {
    val closeButton: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_close_app_bar),
            contentDescription = "Close Button"
        )
    }

    /**
     * Unlike the close button, which takes the drawable's own size, this icon is forced to a 32 dp
     * square by requiredSize, even against the row's constraints, and sits on a mostly opaque
     * black rounded background.
     */
    val expansionButton: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_full_size),
            contentDescription = "expansion Button",
            modifier = Modifier
                .requiredSize(32.dp)
                .background(
                    color = Color(0xCC000000),
                    shape = RoundedCornerShape(4.dp),
                ),
        )
    }
}
