package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import nm.Event

internal class NonNullValueForwarder(private val state: MutableLiveData<Event<MapState>>) :
    ((Event<MapState>?) -> Unit) {

    override fun invoke(value: Event<MapState>?) {
        // Null values are skipped, so the state keeps its last event.
        value?.let { state.value = it }
    }
}
