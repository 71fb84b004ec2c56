package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes this LiveData for as long as owner is at least started, handing each value that isn't
 * null to onChanged.
 */
fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner) { value ->
        if (value != null) onChanged(value)
    }
}
