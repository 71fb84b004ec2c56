package app.mission.model

/**
 * exist and melvoRix are independent fields; melvoRix may be null.
 */
data class MelvoRixDomainModel(
    val exist: Boolean,
    val melvoRix: MissionSummaryDomainModel?,
)
