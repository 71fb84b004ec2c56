/*
 * Holds a map position together with a Padding value.
 */
package app.booking.address

import io.cyvenor.tada.rider.model.map.TadaLatLng

data class MarkerLabelInfo(val latLng: TadaLatLng, val padding: Padding)
