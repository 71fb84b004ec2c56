/*
 * Models one entry in a trip's stop list: either a named stop with an address and its own trip
 * mode, or a bare drop-off stop.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import ui.model.TripMode

sealed interface StopUiModel {

    val type: TripMode

    data class Regular(
        override val type: TripMode,
        val name: String,
        val address: String,
    ) : StopUiModel

    /**
     * Singleton whose type is always DropOff.
     */
    object DropOffStop : StopUiModel {
        override val type: TripMode
            get() = TripMode.DropOff
    }
}
