package app.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * An icon drawn beside a label: its painter and, when set, a tint that wins over the colour the
 * label's state gives.
 */
data class TextLabel(val painter: Painter, val tint: Color? = null) {
    /** The painter, under the name the label chips read it by. */
    val icon: Painter get() = painter
}
