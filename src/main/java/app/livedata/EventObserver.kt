package app.livedata

import androidx.lifecycle.Observer

/**
 * An [Observer] for [ActionEvent]s, simplifying the pattern of checking if the [ActionEvent]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [ActionEvent]'s contents has not been handled.
 */
internal class EventObserver(private val onEventUnhandledContent: (Any?) -> Unit) :
    Observer<ActionEvent<*>> {
    override fun onChanged(value: ActionEvent<*>) {
        handleEvent(value)
    }

    fun handleEvent(event: ActionEvent<*>) {
        // A null result means the content was already taken, so the callback runs at most once per
        // event.
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent.invoke(it)
        }
    }

}
