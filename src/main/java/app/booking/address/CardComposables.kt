/*
 * Holds one reusable composable lambda for card content: a blue marker image inset by 6 dp on
 * every side.
 */
package app.booking.address

import io.cyvenor.tada.rider.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

object CardComposables {
    /**
     * Typed as a ColumnScope extension, so it can only be invoked inside a Column-based slot.
     */
    val cardContent: @Composable (androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
        @Composable {
            Image(
                painter = painterResource(R.drawable.img_blue_marker_for_card),
                contentDescription = "",
                modifier = Modifier.padding(6.dp)
            )
        }
}
