/*
 * Defers attach, update and detach requests, each a node paired with a CallbackHolder, to one
 * flush handed to owner.h. Each request writes a node vector and a callback vector in step, and
 * flushPending reads both at the same index. The flush walks below each qualifying detached entry,
 * then each attached one. It gathers the BackwardsCompatNode instances tied to the callback into
 * one set, and finally calls U1() on each of them.
 */
package ui.nodes

class NodeChangeTracker(private val owner: androidx.compose.ui.node.Owner) {
    /**
     * Shared by enqueueAttach and enqueueUpdate, so the flush treats attach and update requests
     * alike.
     */
    private val pendingNodes = androidx.compose.runtime.collection.MutableVector(arrayOfNulls<androidx.compose.ui.node.BackwardsCompatNode>(16), 0)
    private val pendingNodeCallbacks = androidx.compose.runtime.collection.MutableVector(arrayOfNulls<CallbackHolder>(16), 0)

    private val pendingDetachedNodes = androidx.compose.runtime.collection.MutableVector(arrayOfNulls<androidx.compose.ui.node.LayoutNode>(16), 0)
    private val pendingDetachedCallbacks = androidx.compose.runtime.collection.MutableVector(arrayOfNulls<CallbackHolder>(16), 0)

    /**
     * True from when a flush is handed to owner.h until flushPending starts.
     */
    private var scheduled = false

    /**
     * Walks the nodes below node, testing each chain node and its delegates against the mask and
     * adding the accepted nodes to matching.
     */
    private fun visitSubtreeMatching(
        node: androidx.compose.ui.Modifier.Node,
        callback: CallbackHolder,
        matching: MutableSet<androidx.compose.ui.node.BackwardsCompatNode>,
    ) {
        // Every mask test below ANDs l1() or q1() with this value.
        val calculateMask = androidx.compose.ui.node.NodeKind.`constructor-impl`(32)
        // Fails with IllegalStateException when node.W().v1() is false; flushPending filters
        // entries with its own v1() tests before calling this.
        check(node.W().v1()) { "visitSubtreeIf called on an unattached node" }
        val stack = androidx.compose.runtime.collection.MutableVector(arrayOfNulls<androidx.compose.ui.Modifier.Node>(16), 0)
        // The walk starts from node.W().m1() when it is non-null, otherwise from the layout-node
        // children of node.W().
        val firstChild = node.W().m1()
        if (firstChild == null) {
            androidx.compose.ui.node.DelegatableNodeKt.`access$addLayoutNodeChildren`(stack, node.W())
        } else {
            stack.b(firstChild)
        }
        outer@ while (stack.q()) {
            val child = stack.v(stack.n() - 1)
            // A child failing this test skips its chain but still has its layout-node children
            // added below.
            if ((child.l1() and calculateMask) != 0) {
                var chainNode: androidx.compose.ui.Modifier.Node? = child
                while (chainNode != null) {
                    if ((chainNode.q1() and calculateMask) != 0) {
                        // Find secondary children compatible with the mask
                        var node: androidx.compose.ui.Modifier.Node? = chainNode
                        var delegates: androidx.compose.runtime.collection.MutableVector<androidx.compose.ui.Modifier.Node>? = null

                        // Inside this loop node is a local that shadows the parameter of the same
                        // name.
                        while (node != null) {
                            // A node is recorded only when it is also a BackwardsCompatNode whose O1() is an
                            // ObserverNodeScope and whose P1() contains the callback. The selector
                            // check below runs for every SelectableNode either way.
                            if (node is SelectableNode) {
                                if (node is androidx.compose.ui.node.BackwardsCompatNode) {
                                    if (node.O1() is ObserverNodeScope) {
                                        if (node.P1().contains(callback)) {
                                            matching.add(node)
                                        }
                                    }
                                }
                                if (node.getSelector().matches(callback)) {
                                    // The callback is matched here, so the children of this node are skipped.
                                    continue@outer
                                }
                            } else if ((node.q1() and calculateMask) != 0) {
                                // Only delegating nodes are searched, as their matching delegates must be counted
                                if (node is androidx.compose.ui.node.DelegatingNode) {
                                    // Counts delegates passing the q1() test. A single one is
                                    // followed directly with no vector allocated; two or more all
                                    // go into delegates. Example: with delegates A (passes), B
                                    // (fails), C (passes), A waits in found; on C the vector is
                                    // created and A and C are added, count ends at 2, and the next
                                    // node comes from access$pop.
                                    var count = 0
                                    var found: androidx.compose.ui.Modifier.Node? = null
                                    var visitable: androidx.compose.ui.Modifier.Node? = node.P1()
                                    while (visitable != null) {
                                        if ((visitable.q1() and calculateMask) != 0) {
                                            count++

                                            if (count == 1) {
                                                found = visitable
                                            } else {
                                                if (delegates == null) {
                                                    delegates = androidx.compose.runtime.collection.MutableVector(arrayOfNulls<androidx.compose.ui.Modifier.Node>(16), 0)
                                                }
                                                if (found != null) {
                                                    delegates.b(found)
                                                    found = null
                                                }
                                                delegates.b(visitable)
                                            }
                                        }
                                        visitable = visitable.m1()
                                    }
                                    if (count == 1) {
                                        node = found
                                        continue
                                    }
                                }
                            }
                            // Reached unless the selector matched or a single matching delegate
                            // was followed, which includes delegating nodes with zero or several
                            // matching delegates.
                            node = androidx.compose.ui.node.DelegatableNodeKt.`access$pop`(delegates)
                        }
                    }
                    chainNode = chainNode.m1()
                }
            }
            androidx.compose.ui.node.DelegatableNodeKt.`access$addLayoutNodeChildren`(stack, child)
        }
    }

    fun enqueueAttach(
        node: androidx.compose.ui.node.BackwardsCompatNode,
        callback: CallbackHolder,
    ) {
        this.pendingNodes.b(node)
        this.pendingNodeCallbacks.b(callback)
        scheduleFlush()
    }

    /**
     * Any number of enqueue calls made before the flush runs share that one flush.
     */
    fun scheduleFlush() {
        if (!scheduled) {
            scheduled = true
            owner.h {
                flushPending()
            }
        }
    }

    fun enqueueDetach(
        node: androidx.compose.ui.node.BackwardsCompatNode,
        callback: CallbackHolder,
    ) {
        // Stored as requireLayoutNode(node), which flushPending reads back as LayoutNode.
        this.pendingDetachedNodes.b(androidx.compose.ui.node.DelegatableNodeKt.requireLayoutNode(node))
        this.pendingDetachedCallbacks.b(callback)
        scheduleFlush()
    }

    fun flushPending() {
        // Reset first, so an enqueue made during this flush schedules another flush.
        scheduled = false
        // A set, so a node reached through several requests gets U1() only once per flush.
        val matching = hashSetOf<androidx.compose.ui.node.BackwardsCompatNode>()

        // Visit the detached nodes to collect the nodes that must be updated
        val detachedCount = this.pendingDetachedNodes.n()
        val detachedNodes = this.pendingDetachedNodes.m()
        for (index in 0 until detachedCount) {
            val holder = detachedNodes[index] as androidx.compose.ui.node.LayoutNode
            val callback = this.pendingDetachedCallbacks.m()[index] as CallbackHolder
            // Entries failing this test are skipped without a visit.
            if (holder.h0().k().v1()) {
                visitSubtreeMatching(
                    node = holder.h0().k(),
                    callback = callback,
                    matching = matching,
                )
            }
        }
        this.pendingDetachedNodes.g()
        this.pendingDetachedCallbacks.g()

        // Visit the attached nodes to collect the nodes that must be updated
        val attachedCount = this.pendingNodes.n()
        val attachedNodes = this.pendingNodes.m()
        for (index in 0 until attachedCount) {
            val holder = attachedNodes[index] as androidx.compose.ui.node.BackwardsCompatNode
            val callback = this.pendingNodeCallbacks.m()[index] as CallbackHolder
            // Attach and update entries failing holder.v1() are skipped without a visit.
            if (holder.v1()) {
                visitSubtreeMatching(
                    node = holder,
                    callback = callback,
                    matching = matching,
                )
            }
        }
        this.pendingNodes.g()
        this.pendingNodeCallbacks.g()

        // Runs only after every entry has been visited, in the set's unspecified order.
        matching.forEach { it.U1() }
    }

    /**
     * Identical to enqueueAttach; the flush cannot tell an update from an attach.
     */
    fun enqueueUpdate(
        node: androidx.compose.ui.node.BackwardsCompatNode,
        callback: CallbackHolder,
    ) {
        this.pendingNodes.b(node)
        this.pendingNodeCallbacks.b(callback)
        scheduleFlush()
    }
}
