/*
 * Pairs a map position with the kind of marker drawn there.
 */
package app.ride2

import io.cyvenor.tada.rider.model.map.TadaLatLng

data class MarkerState(
    val position: TadaLatLng,
    val type: MarkerType,
)
