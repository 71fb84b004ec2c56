package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Makes [mediator] follow [sources]: whenever any of them changes, its value becomes [combiner]'s
 * answer, computed afresh from the sources' current values.
 */
fun <T> combine(mediator: MediatorLiveData<T>, vararg sources: LiveData<*>, combiner: () -> T) {
    sources.forEach { source ->
        mediator.addSource(source) { mediator.value = combiner() }
    }
}
