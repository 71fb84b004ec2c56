/*
 * Keeps one RowScope content lambda in an object that adds an 8 dp gap and then a badge image.
 * Every read returns the same lambda instance, so callers that pass it as row content get a stable
 * reference.
 */
package app.sort

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

/**
 * Holder object for new icon content composable to avoid recreation
 */
object NewIconHolder {
    /**
     * The Spacer comes first, so the badge sits 8 dp after whatever the row already shows before
     * it.
     */
    val newIcon: @Composable RowScope.() -> Unit = {
        Spacer(Modifier.width(8.dp))
        Image(
            painter = painterResource(R.drawable.ic_new),
            contentDescription = "new icon",
            contentScale = ContentScale.Fit,
        )
    }
}
