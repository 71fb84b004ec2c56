package badge

import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's badges on icons. */
object AppBadge {
    /**
     * A count badge: null shows nothing, 0 a plain dot (something new, uncounted), more the
     * number.
     */
    @Composable
    fun Number(modifier: Modifier = Modifier, count: Int?) {
        when {
            count == null -> Unit
            count <= 0 -> Badge(modifier = modifier)
            else -> Badge(modifier = modifier) { Text(text = count.toString()) }
        }
    }
}
