package units

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** This size as a text size that ignores the font scale. */
@Composable
@ReadOnlyComposable
fun Dp.px(): TextUnit = with(LocalDensity.current) { this@px.toSp() }
