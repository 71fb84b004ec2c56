/*
 * Draws a white, full-width top bar with a navigation icon button pinned to the start, an optional
 * centered title and an optional action button pinned to the end, all layered in one Box. The
 * caller passes the navigation icon as a Route, whose value is used as the drawable resource id,
 * along with the click callbacks.
 */
package app.ui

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
import extensions.dpToSp

/**
 * When actionIcon is given but onActionClick is null, the action button still shows, but tapping
 * it does nothing.
 */
@Composable
internal fun TopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    navIcon: Route,
    actionIcon: Int? = null,
    onNavIconClick: (() -> Unit),
    onActionClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
            .background(Color.White)
            .fillMaxWidth()
    ) {
        // The navigation glyph is drawn with Icon, which tints it with the current content color.
        IconButton(
            onClick = onNavIconClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    start = 12.dp,
                    top = 10.dp,
                    bottom = 10.dp
                ),
            content = {
                Icon(
                    painter = painterResource(navIcon.value),
                    contentDescription = "Nav Button",
                    modifier = Modifier.padding(8.dp)
                )
            }
        )

        // The title spans the full width with centered text, so it stays centered whichever
        // buttons are shown; with no title, the bar's height comes from the buttons alone.
        title?.let {
            Text(
                it,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp),
                fontSize = dpToSp(20.dp),
                textAlign = TextAlign.Center
            )
        }

        // A null actionIcon draws nothing; otherwise the glyph is drawn with Image, which keeps
        // its own colors instead of being tinted like the navigation icon.
        when (actionIcon) {
            null -> null
            else -> IconButton(
                onClick = { onActionClick?.invoke() },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(
                        top = 10.dp,
                        end = 12.dp,
                        bottom = 10.dp
                    ),
                content = {
                    Image(
                        painter = painterResource(actionIcon),
                        contentDescription = "Action Button",
                        modifier = Modifier.padding(8.dp)
                    )
                })
        }
    }
}
