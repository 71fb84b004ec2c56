/*
 * Pairs a marker item with a MarkerLocation value.
 */
package app.booking.address

data class MarkerTypePos(val type: MapMarkerItem, val pos: MarkerLocation)
