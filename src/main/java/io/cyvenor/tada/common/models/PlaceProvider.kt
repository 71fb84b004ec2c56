package io.cyvenor.tada.common.models

/**
 * Where a place comes from; value is the placeType code the place API uses (see PlaceType).
 */
enum class PlaceProvider(val value: Int) {
    TADA_PLACE(PlaceType.TADA_PLACE.code),
    GOOGLE_PLACE(PlaceType.GOOGLE_PLACE.code)
}
