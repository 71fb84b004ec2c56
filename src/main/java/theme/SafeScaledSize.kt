package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import extensions.dpToSp

/** The text size in sp that draws as large as this dp size, whatever the font scale. */
val Dp.safeScaledSize: TextUnit
    @Composable get() = dpToSp(this)
