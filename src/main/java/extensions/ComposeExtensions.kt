/*
 * Compose helpers: a dp-to-sp conversion at the current density, and click modifiers that differ
 * only in the ripple they draw.
 */
package extensions

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** [dp] as a font size of the same physical size at the current density. */
@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

@Composable
fun Dp.toSp(): TextUnit = dpToSp(this)

fun Modifier.clickableArea(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

/**
 * composed gives each element that uses this modifier its own remembered interaction source, which
 * clickable takes when an indication is passed; a null indication leaves the tap with no ripple.
 */
fun Modifier.clickableWithoutRipple(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/**
 * The same, but with the caller's indication; passing null draws none.
 */
fun Modifier.clickableWithIndication(indication: Indication?, onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = indication,
        onClick = onClick
    )
}
