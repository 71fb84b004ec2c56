/*
 * Draws a white, full-width header bar as a Box with up to three stacked children. These are a
 * navigation IconButton pinned to the start, an optional centered title, and an optional action
 * button pinned to the end. The navigation button is always shown, and its drawable comes from
 * NavIcon. The action button appears only when a drawable id is given. Clicks go straight to the
 * caller's lambdas, so the bar keeps no state of its own.
 */
package app.ui.topbar

import androidx.annotation.DrawableRes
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import extensions.toSp

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    navIcon: NavIcon,
    @DrawableRes actionIcon: Int? = null,
    onNavIconClick: () -> Unit,
    onActionClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .background(color = Color.White)
            .fillMaxWidth()
    ) {
        // Padding is applied after align and outside the button, so the 12dp start inset keeps the
        // icon off the edge.
        val navButtonModifier = Modifier.align(Alignment.CenterStart).padding(
            start = 12.dp,
            top = 10.dp,
            bottom = 10.dp
        )
        IconButton(
            onClick = onNavIconClick,
            modifier = navButtonModifier
        ) {
            // Icon tints the drawable with the current content color, whereas the action button's
            // Image keeps the drawable's own colors.
            Icon(
                painter = painterResource(navIcon.resId),
                contentDescription = "Nav Button",
                modifier = Modifier.padding(8.dp)
            )
        }

        title?.let {
            // Fills the whole width and centers its text, with no space reserved for the buttons,
            // so a long title can run into them.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp),
                fontSize = 20.dp.toSp(),
                textAlign = TextAlign.Center
            )
        }

        // The whole action button is skipped when no drawable id is passed, even if onActionClick
        // is set.
        actionIcon?.let {
            val navButtonModifier = Modifier.align(Alignment.CenterEnd).padding(
                end = 12.dp,
                top = 10.dp,
                bottom = 10.dp
            )
            IconButton(
                onClick = { onActionClick?.invoke() },
                modifier = navButtonModifier
            ) {
                Image(
                    painter = painterResource(actionIcon),
                    contentDescription = "Action Button",
                    modifier = Modifier.padding(8.dp)
                )
            }
        }
    }
}
