/*
 * Constraint block that pins an element 13 dp inside its parent's top and bottom and 16 dp inside
 * its end, leaving its start unconstrained.
 */
package account

import androidx.constraintlayout.compose.ConstrainScope
import androidx.compose.ui.unit.dp

private object TitleConstraints : Function1<ConstrainScope, Unit> {
	override fun invoke(p1: ConstrainScope): Unit {
		p1.top.linkTo(p1.parent.top, 13.dp, 0.dp)
		p1.bottom.linkTo(p1.parent.bottom, 13.dp, 0.dp)
		p1.end.linkTo(p1.parent.end, 16.dp, 0.dp)
	}
}
