/*
 * Tells whether the route has a way point slot, so an empty slot,
 * HasWayPoint(SelectedPlace.Empty), differs from None.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import android.os.Parcelable
import io.cyvenor.tada.rider.model.SelectedPlace
import kotlinx.parcelize.Parcelize

sealed class WayPointHolder: Parcelable {
    @Parcelize
    data class HasWayPoint(val place: SelectedPlace): WayPointHolder()

    @Parcelize
    object None: WayPointHolder()

    /**
     * Both None and an empty slot give SelectedPlace.Empty.
     */
    fun wayPointToSelectedPlace(): SelectedPlace {
        return when (this) {
            is HasWayPoint -> place
            None -> SelectedPlace.Empty
        }
    }
}
