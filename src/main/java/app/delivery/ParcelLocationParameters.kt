package app.delivery

/**
 * The parcel whose live location is asked for.
 */
data class ParcelLocationParameters(val parcelId: String)
