/*
 * Draws a full-width top bar as a Box whose children overlap, with a navigation button pinned
 * left, an optional centred title and an optional action button pinned right. The navigation
 * drawable comes from the NavIcon subclass, while the action drawable is a raw resource id. Taps
 * go straight to the caller's callbacks.
 */
package app.sort

import colors.Palette
import app.pricing.SpacingDefaults
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    title:String?=null,
    navIcon: NavIcon,
    actionIcon:Int?=null,
    onNavIconClick: () -> Unit,
    onActionClick: (() -> Unit)?=null
) {
    // The Box stacks its children on top of each other, so alignment and padding are what keep the
    // buttons and the title apart.
    Box(
        modifier = modifier
            .background(Palette.barBackground)
            .fillMaxWidth(),
    ) {
        IconButton(
            modifier = Modifier.align(Alignment.CenterStart).padding(
                start = 12.dp,
                top = 10.dp,
                bottom = 10.dp,
            ),
            onClick = onNavIconClick,
            content = {
                Icon(
                    painter = painterResource(navIcon.iconResId),
                    contentDescription = "Nav Button",
                    modifier = Modifier.padding(8.dp)
                )
            }
        )
        // With a null title no Text is drawn, and the bar's height then comes only from the icon
        // buttons.
        if (title != null) {
            // The title fills the whole width and is centred, so it sits behind both buttons
            // rather than between them.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp),
                fontSize = SpacingDefaults.dpToSp(20.dp),
                textAlign = TextAlign.Center,
            )
        }
        // When actionIcon is set but onActionClick is null, the safe call makes a tap do nothing.
        if (actionIcon != null) {
            // Image is used here instead of Icon, so the action drawable is drawn without the
            // content-colour tint that Icon applies.
            IconButton(
                modifier = Modifier.align(Alignment.CenterEnd).padding(
                    top = 10.dp,
                    end = 12.dp,
                    bottom = 10.dp,
                ),
                onClick = { onActionClick?.invoke() },
                content = {
                    Image(
                        painter = painterResource(actionIcon),
                        contentDescription = "Action Button",
                        modifier = Modifier.padding(8.dp)
                    )
                }
            )
        }
    }
}
