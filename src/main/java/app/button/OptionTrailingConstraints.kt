/*
 * Places an item from a reference row's end to the parent's end at full parent height. It stays
 * Gone unless the first flag is true and the second is false, so (true, false) is Visible.
 */
package app.button

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

internal class OptionTrailingConstraints(
    private val rowRef: ConstrainedLayoutReference,
    private val checked: Boolean,
    private val enabled: Boolean,
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
        scope.start.linkTo(rowRef.end)
        scope.visibility = if (checked && !enabled) Visibility.Visible else Visibility.Gone
    }

    override fun invoke(scope: ConstrainScope) {
        constrain(scope)
    }
}
