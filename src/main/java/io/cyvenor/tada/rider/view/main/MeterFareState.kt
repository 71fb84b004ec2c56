package io.cyvenor.tada.rider.view.main

/** The app meter panel of a metered ride: its mode, fare, distance and discount texts. */
data class MeterFareState(
    val meterMode: Boolean = false,
    val discountText: String? = null,
    val distanceText: String? = null,
    val currency: String? = null,
    val futurePrice: String? = null,
)
