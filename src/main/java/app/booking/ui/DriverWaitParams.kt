/*
 * Pairs a ride model with an autoRetry flag as one value.
 */
package app.booking.ui

import io.cyvenor.tada.rider.data.legacy.app.RideModel

internal data class DriverWaitParams(val ride: RideModel, val autoRetry: Boolean)
