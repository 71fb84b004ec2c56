package app.home

/**
 * Home effect that carries a mission id, which may be null.
 */
data class ToMission(
    val missionId: String?
) : HomeEffect
