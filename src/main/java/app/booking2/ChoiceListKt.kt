/*
 * Lays out a product filter row in a custom Layout whose height and downward shift both follow
 * weight, which also sets the row's alpha. The measure policy is remembered on the derived pixel
 * values, so it is rebuilt only when weight or density changes them. A tapped filter type is
 * mapped back to its Choice.
 */
package app.booking2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.product.ui.Content as ProductFilterRow
import app.product.ui.ProductFilterUiModel as Choice

@Composable
fun ChoiceList(weight: Float, list: List<Choice>, onSelected: (Choice) -> Unit) {
    val density = LocalDensity.current.density
    val rowHeight = 48 * density
    val collapsedHeight = 32 * density
    val verticalPadding = 16f
    val collapsedOffset = collapsedHeight * weight
    // With density 2 and weight 0.5, collapsedOffset is 32px, layoutHeight is 2*16+32 = 64px and
    // the offset is 64-32 = 32px. At weight 1 the offset is 0 and the height is 96px.
    val layoutHeight = (density * verticalPadding + collapsedOffset).toInt()
    // Rows slide down by the part of the collapsed height not covered by the weight
    val offset = IntOffset(0, (collapsedHeight - collapsedOffset).toInt())
    val measurePolicy = remember(layoutHeight, rowHeight, offset) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult = layout(constraints.maxWidth, layoutHeight) {
                for (measurable in measurables) {
                    // Every child gets the full width and a fixed 48dp height whatever
                    // layoutHeight is, and all children share one offset, so rows can reach past
                    // the reported height.
                    measurable.measure(Constraints.fixed(constraints.maxWidth, rowHeight.toInt()))
                        .placeRelativeWithLayer(offset)
                }
            }
        }
    }
    Layout(
        content = {
            ProductFilterRow(Modifier.padding(vertical = verticalPadding.dp).alpha(weight), list) { type -> onSelected(list.first { it.type == type }) }
        },
        modifier = Modifier,
        measurePolicy = measurePolicy
    )
}
