package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Add sources for the given LiveData instances, and set these to emit the value in [onChanged] as soon as any one changes.
 */
fun MediatorLiveData<Any?>.observeAll(
    vararg liveDataArgument: LiveData<*>,
    onChanged: () -> Any?
) {
    // A new lambda is created for each source, so passing the same LiveData twice makes addSource
    // throw.
    liveDataArgument.forEach {
        addSource(it) {
            value = onChanged()
        }
    }
}
