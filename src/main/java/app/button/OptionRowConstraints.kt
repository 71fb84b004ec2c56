/*
 * Fits an item between two vertical neighbours, and between a leading reference and one of two end
 * references, filling the width that is left.
 */
package app.button

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class OptionRowConstraints(
    private val rowRef: ConstrainedLayoutReference,
    private val labelRef: ConstrainedLayoutReference,
    private val iconRef: ConstrainedLayoutReference,
    private val checked: Boolean,
    private val trailingRef: ConstrainedLayoutReference,
    private val checkRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints

        scope.top.linkTo(rowRef.bottom)
        scope.bottom.linkTo(labelRef.top)
        scope.start.linkTo(iconRef.end, 16.dp, 0.dp)
        // The flag picks the end anchor: true ends the item at trailingRef and false at checkRef,
        // each with a 16dp gap that becomes 0dp if that anchor is Gone.
        scope.end.linkTo(
            (if (checked) trailingRef else checkRef).start,
            16.dp,
            0.dp,
        )
    }

    override fun invoke(scope: ConstrainScope) {
        constrain(scope)
    }
}
