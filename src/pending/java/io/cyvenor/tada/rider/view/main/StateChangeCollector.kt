/*
 * Records a move of the model's ride state to a new layer. It publishes the previous and new state
 * as a pair on stateChangeLive, then calls updateRideState.
 */
package io.cyvenor.tada.rider.view.main

import util.LogUtil

internal class StateChangeCollector(model: MapViewModel) {

    private val model = model

    suspend fun runForState(state: MapLayer) {
        val previousState = model.rideState
        LogUtil.debug("__ STATE ${previousState.displayName} -> ${state.displayName}")
        // Moving to the same state does not update the ride state, and it only seeds the pair when
        // stateChangeLive has no value yet.
        if (previousState == state) {
            if (model.stateChangeLive.value == null) {
                model.stateChangeLive.value = Pair(state, state)
            }
            return
        }
        // The pair is published before updateRideState is called.
        model.stateChangeLive.value = Pair(previousState, state)
        model.updateRideState(state)
    }
}
