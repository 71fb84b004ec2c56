/*
 * Holds a shared Compose slot that draws one image inside a button row, reachable under two
 * property names that return the same lambda.
 */
package app.ride2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import io.cyvenor.tada.rider.R

object RideComposables {

    /**
     * Typed with a RowScope receiver, so it can be passed straight to a Row-content parameter such
     * as a material3 Button's content.
     */
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_map_location),
            contentDescription = "Close Button"
        )
    }

    /** [closeButtonContent] under the name the emergency menu passes it by. */
    @get:JvmName("closeButtonContentSlot")
    val CloseButtonContent: @Composable RowScope.() -> Unit get() = closeButtonContent
}
