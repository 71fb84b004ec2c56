package regionmodel

/** A position sent to the service-region check. */
data class GeoPoint(val latitude: Double, val longitude: Double)
