/*
 * Bundles a font size, line height and font weight for one text role.
 */
package app.theme

import androidx.compose.ui.text.font.FontWeight

class TextSpec(
    val fontSize: Float,
    val lineHeight: Float,
    private val fontWeight: FontWeight
)
