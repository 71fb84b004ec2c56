package tripinfo

import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.model.RideModel

/** Whether the ride is an advance booking (a reserved ride) rather than one called for now. */
fun RideModel.isNormalAdvanced(): Boolean = rideType == RideType.RESERVED_RIDE
