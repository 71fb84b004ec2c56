package rider.spots.search

import app.data.RideRepositoryImpl2

/** The ride phase events, as the spot search follows them. */
internal fun RideRepositoryImpl2.getRidePhaseFlow() = ridePhaseFlow

/** The destination change statuses, as the spot search follows them. */
internal fun RideRepositoryImpl2.getCodStatusFlow() = codStatusFlow

/** The name shown for the location; none for a null one. */
internal fun io.cyvenor.tada.common.models.LocationInfoModel?.getDisplayName(): String = app.base2.getDisplayName(this)
