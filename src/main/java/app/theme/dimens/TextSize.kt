package app.theme.dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** This size as a text size: the same physical height in sp at the current density. */
val Dp.textSize: TextUnit
    @Composable get() = with(LocalDensity.current) { this@textSize.toSp() }
