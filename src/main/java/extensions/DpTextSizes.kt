package extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** This size as a text size that ignores the font scale; see [dpToSp]. */
@Composable
fun Dp.dpToSp(): TextUnit = dpToSp(this)
