/*
 * Tracks one focus target's state in a Compose modifier chain and keeps it consistent with its
 * ancestors' focus properties. Reads made while collecting those properties are observed, so
 * onObservedReadsChanged re-evaluates the state and invalidates focus only when it changed. Both
 * ancestor walks start at this node's parent, climb its layout node's chain, then each ancestor
 * layout node's chain from tail to head.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.layout.BeyondBoundsLayout
import androidx.compose.ui.layout.ModifierLocalBeyondBoundsLayout
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.modifier.ModifierLocalModifierNode
import androidx.compose.ui.node.ModifierNodeElement

class FocusTargetModifierNode :
    Modifier.Node(), ObserverModifierNode, ModifierLocalModifierNode {
    /**
     * Starts Inactive, and within this class only setFocusState and onReset's ActiveParent branch
     * assign it.
     */
    private var focusState = Inactive

    /**
     * On reset, an Active or Captured target asks the owner to force-clear focus. Other states
     * only schedule ancestor focus-event nodes, and ActiveParent is also dropped to Inactive.
     */
    override fun onReset() {
        when (focusState) {
            Captured, Active -> requireOwner().focusOwner.clearFocus(force = true)

            ActiveParent -> {
                clearFocusedNodes()
                focusState = Inactive
            }
            Inactive -> clearFocusedNodes()
        }
    }

    /** The [BeyondBoundsLayout] provided by an ancestor, if any. */
    val beyondBoundsLayout: BeyondBoundsLayout?
        get() = ModifierLocalBeyondBoundsLayout.current

    /**
     * Runs when a value read inside refreshFocusState's observeReads block changes.
     */
    override fun onObservedReadsChanged() {
        val previousState = focusState
        refreshFocusState()
        if (previousState != focusState) {
            invalidateFocus()
        }
    }

    fun getFocusState(): FocusState = focusState

    fun getFocusStateImpl(): FocusStateImpl = focusState

    /**
     * Only a focused target, Active or Captured, is checked. Its ancestors' properties are
     * collected under observation, and if they now forbid focus the owner force-clears it.
     */
    fun refreshFocusState() {
        when (focusState) {
            Active, Captured -> {
                // Declared lateinit because it is assigned inside the observeReads lambda and read
                // after it returns.
                lateinit var focusProperties: FocusProperties
                observeReads {
                    focusProperties = collectFocusProperties()
                }
                if (!focusProperties.canFocus) {
                    requireOwner().focusOwner.clearFocus(force = true)
                }
            }

            ActiveParent -> {
            }

            Inactive -> {
            }
        }
    }

    /**
     * Applies the focus properties of the ancestors up to the next focus target and returns the
     * result.
     */
    fun collectFocusProperties(): FocusProperties {
        val focusProperties = FocusPropertiesImpl()
        // A node matters if it provides focus properties or is a focus target. The target bit
        // marks where to stop.
        val kindSet = Nodes.FocusProperties.mask or Nodes.FocusTarget.mask
        check(node.isAttached)
        // Starting at the parent keeps this node's own target bit from ending the search at once.
        var childNode: Modifier.Node? = node.parent
        var layoutNode: LayoutNode? = requireLayoutNode()
        while (layoutNode != null) {
            // The head's aggregate child kind set covers the whole chain, so a layout node with no
            // relevant nodes is skipped in one test.
            if (layoutNode.nodes.head.aggregateChildKindSet and kindSet != 0) {
                while (childNode != null) {
                    if (childNode.kindSet and kindSet != 0) {
                        // The next focus target ends the walk, so properties above it don't apply
                        // here.
                        if (Nodes.FocusTarget.mask and childNode.kindSet != 0) {
                            return focusProperties
                        }
                        // Each properties node modifies the shared result in turn, from the
                        // nearest ancestor outward.
                        check(childNode is FocusPropertiesModifierNode)
                        childNode.modifyFocusProperties(focusProperties)
                    }
                    childNode = childNode.parent
                }
            }
            layoutNode = layoutNode.parent
            // Continues at the parent layout node's tail, the node nearest this child. Null at the
            // root ends the loop.
            childNode = layoutNode?.nodes?.tail
        }
        // Reached only when no ancestor focus target exists.
        return focusProperties
    }

    /** Schedules invalidation of the [FocusEventModifierNode]s among the ancestors. */
    fun clearFocusedNodes() {
        val kindSet = Nodes.FocusEvent.mask or Nodes.FocusTarget.mask
        check(node.isAttached)
        var childNode: Modifier.Node? = node.parent
        var layoutNode: LayoutNode? = requireLayoutNode()
        while (layoutNode != null) {
            if (layoutNode.nodes.head.aggregateChildKindSet and kindSet != 0) {
                while (childNode != null) {
                    // Focus targets are passed over rather than ending the walk, so event nodes
                    // above other targets are scheduled too.
                    if (childNode.kindSet and kindSet != 0 &&
                        Nodes.FocusTarget.mask and childNode.kindSet == 0
                    ) {
                        check(childNode is FocusEventModifierNode)
                        requireOwner().focusOwner.scheduleInvalidation(childNode)
                    }
                    childNode = childNode.parent
                }
            }
            layoutNode = layoutNode.parent
            childNode = layoutNode?.nodes?.tail
        }
    }

    /**
     * Only assigns the field. No refresh or invalidation happens here.
     */
    fun setFocusState(focusState: FocusStateImpl) {
        this.focusState = focusState
    }

    /**
     * One shared element: update returns the node unchanged, and identity equality with a fixed
     * hash makes every use compare equal.
     */
    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create() = FocusTargetModifierNode()

        override fun update(node: FocusTargetModifierNode) = node

        override fun hashCode() = 1739042953

        override fun equals(other: Any?) = other === this
    }
}
