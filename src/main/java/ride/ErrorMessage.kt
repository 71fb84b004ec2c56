package ride

import io.cyvenor.tada.rider.data.legacy.app.RideStatus

/** A ride id with the statuses of that ride whose popup is still to be shown. */
typealias ErrorMessage = Pair<String, MutableSet<RideStatus>?>
