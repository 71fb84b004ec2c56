/*
 * Passes its child through unchanged while reporting layout details to two callbacks. The child is
 * measured with the incoming constraints and placed at the origin, so the modifier adds no size or
 * offset. During measure, the layout's density and font scale go to onDensityChanged, but only
 * when either differs from the values cached on the previous pass. After each remeasure, the final
 * size goes to onSizeChanged.
 */
package app.booking2

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.OnRemeasuredModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

internal class SwipeAnchorsModifierImpl(
    private val onDensityChanged: (Density) -> Unit,
    private val onSizeChanged: (IntSize) -> Unit,
    inspectorInfo: InspectorInfo.() -> Unit,
) : InspectorValueInfo(inspectorInfo), LayoutModifier, OnRemeasuredModifier {

    /**
     * Both start at -1 so the first measure pass always reports, because real density and font
     * scale are positive.
     */
    private var lastFontScale = -1.0f
    private var lastDensity = -1.0f

    override fun onRemeasured(size: IntSize) {
        return onSizeChanged(size)
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val measureScope = this
        // Report only when density or font scale differ from the last measure pass
        if (measureScope.density != lastDensity || measureScope.fontScale != lastFontScale) {
            onDensityChanged(Density(measureScope.density, measureScope.fontScale))

            // The cache is updated after the callback so the next pass compares against the values
            // last reported.
            lastFontScale = measureScope.fontScale
            lastDensity = measureScope.density
        }

        // The layout takes exactly the child's measured width and height.
        val place = measurable.measure(constraints)
        return measureScope.layout(place.width, place.height) {
            placeAtZero(place, this)
        }
    }

    private fun placeAtZero(placeable: Placeable, placementScope: Placeable.PlacementScope) {
        with(placementScope) { placeable.place(0, 0) }
    }

    override fun toString(): String {
        return "SwipeAnchorsModifierImpl(updateDensity=$onDensityChanged, onSizeChanged=$onSizeChanged)"
    }
}
