package booking

import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** A cash-on-delivery status the server confirmed for a ride. */
data class CodConfirmation(val ride: RideModel, val status: CodStatus?)
