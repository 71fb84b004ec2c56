package rider.datasource.model

/**
 * Nothing here ties exist to melvoRix being non-null.
 */
internal data class RiderMelvoRixDataSourceModel(
    val exist: Boolean,
    val melvoRix: RiderMissionDataSourceModel?,
)
