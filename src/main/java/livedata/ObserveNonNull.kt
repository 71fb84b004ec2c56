package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes this LiveData while owner is at least started, handing on only values that aren't null. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner) { value ->
        if (value != null) onChanged(value)
    }
}
