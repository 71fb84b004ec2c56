package io.cyvenor.tada.rider.view.main.orderlocationsearch

import io.cyvenor.tada.rider.model.SelectedPlace

/**
 * Both variants share these fields, so consumers can read pickUp, destination and wayPointHolder
 * without matching on the type.
 */
sealed class OrderLocationSearchModel : ViewState {
    abstract val pickUp: SelectedPlace
    abstract override val destination: SelectedPlace
    abstract val wayPointHolder: WayPointHolder

    // The fields under the names OrderLocationSearchFragment reads.
    override val pickup: SelectedPlace get() = pickUp
    override val holder: WayPointHolder get() = wayPointHolder

    data class InitialModel(
        override val pickUp: SelectedPlace,
        override val destination: SelectedPlace,
        override val wayPointHolder: WayPointHolder
    ): OrderLocationSearchModel()

    // The model before any place was changed, which the state handler skips.
    typealias Idle = InitialModel

    data class UpdatedModel(
        override val pickUp: SelectedPlace,
        override val destination: SelectedPlace,
        override val wayPointHolder: WayPointHolder
    ): OrderLocationSearchModel()
}

/** The search screen's places, as the fragment's state handler reads them. */
interface ViewState {
    val pickup: SelectedPlace
    val holder: WayPointHolder
    val destination: SelectedPlace

    // The model before any place was changed, which the state handler skips.
    typealias Idle = OrderLocationSearchModel.InitialModel
}
