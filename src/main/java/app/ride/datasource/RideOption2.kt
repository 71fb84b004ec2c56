package app.ride.datasource

/** A ride option as the ride data source keeps it: only its type. */
data class RideOption2(
    val type: Int,
)
