/*
 * Holds click handlers in registration order and treats the last one added as current, so removing
 * it makes the previous one current again.
 */
package app.tabs.click

class TabClickDispatcher {
    class ActionHandler(val action: () -> Unit)

    private val handlers = mutableListOf<ActionHandler>()

    fun addHandler(handler: ActionHandler) {
        handlers.add(handler)
    }

    /**
     * Returns null when no handler is registered.
     */
    fun getCurrentHandler(): ActionHandler? {
        return handlers.lastOrNull()
    }

    fun removeHandler(handler: ActionHandler) {
        handlers.remove(handler)
    }
}
