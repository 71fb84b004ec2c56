package qb

/**
 * An option of a ride in the ride domain model: only its raw option type (RideOptionType.value)
 * is carried.
 */
data class RideOptionDomainModel(
    val type: Int
)
