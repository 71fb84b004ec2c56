package app.domain

/**
 * Nothing here ties exist to whether melvoRix is null, so check both.
 */
data class RiderMelvoRixDomainModel(
    val exist: Boolean,
    val melvoRix: RiderMissionDomainDetailModel?,
)
