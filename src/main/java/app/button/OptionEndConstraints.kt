/*
 * Pins an item to the parent's top, bottom and start, sizes its width by its content, and keeps it
 * Gone unless a composable is passed in.
 */
package app.button

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Visibility

internal class OptionEndConstraints(
    private val onClick: (@Composable () -> Unit)?,
) : (ConstrainScope) -> Unit {
    fun constrain(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.visibility = if (onClick != null) Visibility.Visible else Visibility.Gone
    }

    override fun invoke(scope: ConstrainScope) {
        constrain(scope)
    }
}
