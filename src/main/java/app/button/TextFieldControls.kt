package app.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Text controls drawn through [showLabelChip]: TextContent and TextFieldContent.
 * (Compose source of the compiler-lowered original, src/pending/java/app/button/TextFieldControls.lowered.kt.)
 */
object TextFieldControls {

    /** An outlined (Compact) chip with the default colours. */
    @Composable
    fun TextContent(
        modifier: Modifier = Modifier,
        spacing: Spacing = Spacing.Fixed,
        text: String,
        label: TextLabel? = null,
    ) {
        showLabelChip(
            modifier = modifier,
            spacing = spacing,
            textLabel = Size2.Compact,
            text = text,
            style = label,
            backgroundColor = null,
            textColor = null,
        )
    }

    /** A filled (Expanded) chip; [colors] is its background and [secondaryColors] its text colour. */
    @Composable
    fun TextFieldContent(
        modifier: Modifier = Modifier,
        spacing: Spacing = Spacing.Fixed,
        text: String,
        label: TextLabel? = null,
        colors: Color? = null,
        secondaryColors: Color? = null,
    ) {
        showLabelChip(
            modifier = modifier,
            spacing = spacing,
            textLabel = Size2.Expanded,
            text = text,
            style = label,
            backgroundColor = colors,
            textColor = secondaryColors,
        )
    }
}
