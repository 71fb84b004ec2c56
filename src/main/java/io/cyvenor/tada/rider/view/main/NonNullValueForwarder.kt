/*
 * Copies a non-null event into the shared state LiveData; a null input leaves the current value
 * unchanged.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import nm.Event

internal class NonNullValueForwarder(private val state: MutableLiveData<Event<RideState>>) :
    ((Event<RideState>?) -> Unit) {

    override fun invoke(value: Event<RideState>?) {
        value?.let { state.value = it }
    }
}
