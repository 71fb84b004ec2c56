/*
 * On each emitted Unit, shows the user's location marker without moving the camera and passes no
 * last known coordinates.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import kotlinx.coroutines.flow.FlowCollector

internal class LocationRefreshCollector(
    private val fragment: LocationSelectFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.showMyLocation(
            lastLatLng = null,
            isVisibleMyLocation = true,
            isMoveCamera = false
        )
    }
}
