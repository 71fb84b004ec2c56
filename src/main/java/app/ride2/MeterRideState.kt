/*
 * Holds meter values as display strings; defaults give a hidden, zeroed meter in KHR.
 */
package app.ride2

import app.locale.Currency2

data class MeterRideState(
    val isVisible: Boolean = false,
    val duration: String = "00:00:00",
    val distance: String = "0.00",
    val currency: String = Currency2.KHR.code(),
    val fare: String = "0",
    val badgeText: String? = null,
)
