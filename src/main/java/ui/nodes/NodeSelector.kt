/*
 * Tests a CallbackHolder with matches and derives a T with select.
 */
package ui.nodes

abstract class NodeSelector<T> private constructor() {
    abstract fun matches(parent: CallbackHolder): Boolean

    abstract fun select(parent: CallbackHolder): T
}
