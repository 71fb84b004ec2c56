/*
 * Holds one shared RowScope content lambda that draws the sort drawable, used as DebouncedButton's
 * content. Every read returns the same instance.
 */
package app.sort

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import io.cyvenor.tada.rider.R

/**
 * Holder object for sort icon composable to avoid recreation
 */
object SortIconHolder {
    /**
     * No size or padding is set here, so DebouncedButton's zero content padding and 40 dp minimum
     * size decide its space.
     */
    val sortIcon: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.sort),
            contentDescription = "sort icon",
            contentScale = ContentScale.Fit,
        )
    }
}
