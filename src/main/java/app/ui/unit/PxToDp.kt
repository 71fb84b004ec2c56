package app.ui.unit

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/** [px] pixels in dp on a screen of [density]. */
fun pxToDp(px: Int, density: Density): Dp = with(density) { px.toDp() }
