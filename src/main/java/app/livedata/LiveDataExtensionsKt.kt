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

/**
 * The same for a mediator of any value type, named first: each change of a source sets the
 * mediator's value to what [onChanged] returns.
 */
@JvmName("observeAllOf")
fun <T> observeAll(
    mediator: MediatorLiveData<T>,
    vararg liveDataArgument: LiveData<*>,
    onChanged: () -> T
) {
    liveDataArgument.forEach {
        mediator.addSource(it) {
            mediator.value = onChanged()
        }
    }
}
