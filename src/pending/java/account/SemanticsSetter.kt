/*
 * Semantics block that stores the given DesignInfoProvider on a node's semantics, so the provider
 * can be read back from that node.
 */
package account

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.designInfoProvider

private class SemanticsSetter(
	private val ref: DesignInfoProvider,
) : Function1<SemanticsPropertyReceiver, Unit> {
	override fun invoke(p1: SemanticsPropertyReceiver): Unit {
		p1.designInfoProvider = ref
	}
}
