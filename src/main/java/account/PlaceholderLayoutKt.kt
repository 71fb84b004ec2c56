/*
 * Wraps any composable content in a full-size box kept clear of the system bars and, while isAlbum
 * is true, draws an opaque white skeleton layout over that content. Placeholder is the public
 * entry point and only forwards its arguments to the private layoutPlaceholder. The skeleton is a
 * header row, a tall block, and five list rows, each row followed by a divider. The content is
 * composed in both states, so toggling the flag only adds or removes the overlay.
 */
package account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun layoutPlaceholder(
    isAlbum: Boolean,
    content: @Composable () -> Unit
) {
    // windowInsetsPadding comes before fillMaxSize, so the box fills only the space left inside
    // the system bar insets and the overlay never extends under the status or navigation bars.
    Box(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.systemBars)
            .fillMaxSize()
    ) {
        // Box stacks its children in call order, so calling content first puts the skeleton Column
        // on top of it.
        content()
        // Skeleton overlay drawn on top of the content while the flag is set
        if (isAlbum) {
            // The background is applied before the padding, so the white fills the whole box,
            // including the 16dp margin, and fully hides the content. The padding only moves the
            // skeleton shapes inward.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(16.dp)
            ) {
                // Header row: two shapes, vertically centred and 8dp apart.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    SkeletonBox(width = 73.dp, height = 24.dp)
                    Spacer(Modifier.width(8.dp))
                    SkeletonBox(width = 32.dp, height = 16.dp)
                }
                Spacer(Modifier.height(27.dp))
                SkeletonBox(width = 0.dp, height = 150.dp)
                Spacer(Modifier.height(15.dp))

                // Five structurally identical row blocks follow. Each has 20dp of space above and
                // below a 24dp square and a shape 16dp high, then a 1dp divider. Only that second
                // shape's width changes, running 128, 88, 56, 128, 88dp.
                Column {
                    Spacer(Modifier.height(20.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SkeletonBox(width = 24.dp, height = 24.dp)
                        Spacer(Modifier.width(16.dp))
                        SkeletonBox(width = 128.dp, height = 16.dp)
                    }
                    Spacer(Modifier.height(20.dp))
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE8EBED))
                }

                Column {
                    Spacer(Modifier.height(20.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SkeletonBox(width = 24.dp, height = 24.dp)
                        Spacer(Modifier.width(16.dp))
                        SkeletonBox(width = 88.dp, height = 16.dp)
                    }
                    Spacer(Modifier.height(20.dp))
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE8EBED))
                }

                Column {
                    Spacer(Modifier.height(20.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SkeletonBox(width = 24.dp, height = 24.dp)
                        Spacer(Modifier.width(16.dp))
                        SkeletonBox(width = 56.dp, height = 16.dp)
                    }
                    Spacer(Modifier.height(20.dp))
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE8EBED))
                }

                Column {
                    Spacer(Modifier.height(20.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SkeletonBox(width = 24.dp, height = 24.dp)
                        Spacer(Modifier.width(16.dp))
                        SkeletonBox(width = 128.dp, height = 16.dp)
                    }
                    Spacer(Modifier.height(20.dp))
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE8EBED))
                }

                Column {
                    Spacer(Modifier.height(20.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        SkeletonBox(width = 24.dp, height = 24.dp)
                        Spacer(Modifier.width(16.dp))
                        SkeletonBox(width = 88.dp, height = 16.dp)
                    }
                    Spacer(Modifier.height(20.dp))
                    HorizontalDivider(thickness = 1.dp, color = Color(0xFFE8EBED))
                }
            }
        }
    }
}

@Composable
fun Placeholder(
    isAlbum: Boolean,
    content: @Composable () -> Unit
) {
    // Placeholder adds no behaviour of its own. A parameter added here must also be added to
    // layoutPlaceholder's signature.
    layoutPlaceholder(isAlbum, content)
}
