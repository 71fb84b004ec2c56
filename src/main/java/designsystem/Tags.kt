/*
 * Draws a small pill-shaped tag: an optional 12dp icon followed by 11sp dark-blue text in a row,
 * on a pale-blue background with 4dp rounded corners.
 */
package designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The icon a tag shows before its text. */
class TagIcon(val painter: Painter)

/** Small labels beside a name, such as the corporate tag. */
object Tags {
    @Composable
    fun Small(text: String, icon: TagIcon? = null, modifier: Modifier = Modifier) {
        // Background is applied before padding, so the colour fills the 6dp by 2dp padding too.
        // Without an icon the row holds only the text.
        Row(
            modifier = modifier
                .background(Color(0xFFEFF3FF), RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description, so accessibility services read only the tag's
            // text.
            icon?.let { Icon(painter = it.painter, contentDescription = null, modifier = Modifier.size(12.dp)) }
            Text(text = text, color = Color(0xFF1F3E99), fontSize = 11.sp)
        }
    }
}
