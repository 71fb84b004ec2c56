/*
 * Shared Compose building blocks: a fixed-height button in two colour schemes, a plain icon
 * button, a small coloured tag and a list row. Each is a composable grouped under an object, which
 * takes its content and click handler from the caller and keeps no state of its own. ButtonType
 * picks the Material 3 colour set for TadaButton.Large, and ButtonIcon carries the painter drawn
 * before its text. TadaListItem.Item takes its title colour from TadaTheme and its dimming from
 * TadaAlpha.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.TadaAlpha
import app.ui.theme.TadaTheme

/** How a button is filled: Primary in the brand colour, Secondary in a light one. */
enum class ButtonType {
    Primary,
    Secondary,
}

/** An icon drawn before a button's text. */
class ButtonIcon(val painter: Painter)

object TadaButton {
    @Composable
    fun Large(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        type: ButtonType = ButtonType.Primary,
        leadingIcon: ButtonIcon? = null,
        enabled: Boolean = true,
    ) {
        // Primary takes Material 3's default filled button colours, and Secondary its filled tonal
        // colours. Since this when is an expression over the enum, a new ButtonType entry fails to
        // compile until a branch is added here.
        val colors =
            when (type) {
                ButtonType.Primary -> ButtonDefaults.buttonColors()
                ButtonType.Secondary -> ButtonDefaults.filledTonalButtonColors()
            }
        Button(
            onClick = onClick,
            modifier = modifier.height(52.dp),
            enabled = enabled,
            colors = colors,
        ) {
            // The icon and its 8 dp spacer appear only together, so a button without an icon shows
            // its text alone. The icon has no content description, so the text is all that
            // accessibility services announce.
            if (leadingIcon != null) {
                Icon(painter = leadingIcon.painter, contentDescription = null, modifier = Modifier.size(20.dp))
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(text = text)
        }
    }
}

object TadaIconButton {
    @Composable
    fun Default(
        painter: Painter,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) {
        // The tint default is read from LocalContentColor where Default is called, not inside
        // IconButton. It is then passed to Icon explicitly.
        IconButton(onClick = onClick, modifier = modifier) {
            Icon(painter = painter, contentDescription = null, tint = tint)
        }
    }
}

object TadaTag {
    /** A small filled label, e.g. "Default" beside a payment method. */
    @Composable
    fun Label(
        text: String,
        color: Color,
        modifier: Modifier = Modifier,
    ) {
        // The text stays white whatever color is given. The background comes before the padding in
        // the chain, so the 4 dp rounded fill also covers the 6 by 2 dp padding.
        Text(
            text = text,
            color = Color.White,
            fontSize = 11.sp,
            modifier =
                modifier
                    .background(color, RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
        )
    }
}

object TadaListItem {
    /**
     * One row: leading content, the title with its tag and the supporting content below it, then a
     * progress mark while loading and the trailing content. A disabled or loading row takes no
     * clicks; a disabled title is dimmed.
     */
    @Composable
    fun Item(
        title: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        leadingContent: (@Composable () -> Unit)? = null,
        trailingContent: (@Composable () -> Unit)? = null,
        tagContent: (@Composable () -> Unit)? = null,
        supportingContent: (@Composable () -> Unit)? = null,
        enabled: Boolean = true,
        loading: Boolean = false,
        showDivider: Boolean = true,
    ) {
        // Clicks are on only when enabled is true and loading is false. For example, an enabled
        // row that is loading ignores taps while its title stays undimmed. The clickable area is
        // the whole column, divider included.
        Column(
            modifier =
                modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled && !loading, onClick = onClick),
        ) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (leadingContent != null) {
                    leadingContent()
                    Spacer(modifier = Modifier.width(12.dp))
                }
                // weight(1f) gives the title column the width left over, which pushes the progress
                // mark and the trailing content to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Only enabled controls the dimming; loading leaves the title's alpha
                        // unchanged.
                        Text(
                            text = title,
                            color = TadaTheme.colors.StyleGuideDeepSeaBlue,
                            modifier = if (enabled) Modifier else Modifier.alpha(TadaAlpha.disabled),
                        )
                        if (tagContent != null) {
                            Spacer(modifier = Modifier.width(6.dp))
                            tagContent()
                        }
                    }
                    supportingContent?.invoke()
                }
                // While loading, the progress mark is drawn in addition to trailingContent, not in
                // place of it.
                if (loading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                }
                trailingContent?.invoke()
            }
            if (showDivider) {
                // The divider is a 1 dp box inset 16 dp on each side, filled with the current
                // content colour at 12% opacity.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .height(1.dp)
                            .background(LocalContentColor.current.copy(alpha = 0.12f)),
                )
            }
        }
    }
}
