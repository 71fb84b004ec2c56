package app.button

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import state.ScreenState
import state.StateHolderFactory

/**
 * Image buttons drawn through [IconBadgeButton] and [IconToggleButton].
 * (Compose source of the compiler-lowered original, src/pending/java/app/button/ImageButtonControls.lowered.kt.)
 */
object ImageButtonControls {

    /** A tinted icon button with an optional badge; a default state is remembered per call site. */
    @Composable
    fun ImageButton(
        modifier: Modifier = Modifier,
        state: ScreenState = remember { StateHolderFactory.create() },
        painter: Painter,
        tint: Color,
        badge: BadgeState? = null,
        enabled: Boolean = true,
        visible: Boolean = true,
        onClick: () -> Unit,
    ) {
        IconBadgeButton(modifier, state, painter, tint, badge, enabled, visible, onClick)
    }

    /** Works like ImageButton without tint and badge. */
    @Composable
    fun ImageButtonSimple(
        modifier: Modifier = Modifier,
        state: ScreenState = remember { StateHolderFactory.create() },
        painter: Painter,
        enabled: Boolean,
        visible: Boolean = true,
        onClick: () -> Unit,
    ) {
        IconToggleButton(modifier, state, painter, enabled, visible, onClick)
    }
}

/** The icon in [tint] as a button sharing [state]'s interactions, with [badge] at its top end; nothing while not [visible]. */
@Composable
private fun IconBadgeButton(
    modifier: Modifier,
    state: ScreenState,
    painter: Painter,
    tint: Color,
    badge: BadgeState?,
    enabled: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
) {
    if (!visible) return
    Box(modifier = modifier) {
        IconButton(onClick = onClick, enabled = enabled, interactionSource = state) {
            Icon(painter = painter, contentDescription = null, tint = tint)
        }
        if (badge != null) showPushBadge(Modifier.align(Alignment.TopEnd), badge)
    }
}

/** The icon in its own colours as a button sharing [state]'s interactions; nothing while not [visible]. */
@Composable
private fun IconToggleButton(
    modifier: Modifier,
    state: ScreenState,
    painter: Painter,
    enabled: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
) {
    if (!visible) return
    IconButton(onClick = onClick, modifier = modifier, enabled = enabled, interactionSource = state) {
        Icon(painter = painter, contentDescription = null, tint = Color.Unspecified)
    }
}
