package colors

import androidx.compose.ui.graphics.Color

/** Colours the shared bars draw with. */
object Palette {
    /** The background of the top app bar. */
    val barBackground: Color = Color.White
}
