/*
 * Places an item above a reference row, sized to fill the space from the parent's top down to the
 * row and from the row's start to a label's start, and keeps it Gone unless the flag passed in is
 * true.
 */
package app.button

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility

internal class OptionIconConstraints(
    private val rowRef: ConstrainedLayoutReference,
    private val labelRef: ConstrainedLayoutReference,
    private val showDivider: Boolean,
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(rowRef.top)
        scope.start.linkTo(rowRef.start)
        // If the label is Gone, the 16dp end gap becomes 0dp.
        scope.end.linkTo(labelRef.start, 16.dp, 0.dp)
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
        scope.visibility = if (showDivider) Visibility.Visible else Visibility.Gone
    }

    override fun invoke(scope: ConstrainScope) {
        constrain(scope)
    }
}
