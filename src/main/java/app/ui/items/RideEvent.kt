package app.ui.items

import io.cyvenor.tada.rider.data.legacy.app.RideModel

/**
 * Asks the screen to open the payment method choice for [ride]; RideDetailViewModel emits it when
 * the rider taps next on the payment error screen.
 */
data class RideEvent(val ride: RideModel)
