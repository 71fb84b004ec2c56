package app.mission.model

/**
 * exist is a separate flag alongside the list of unread ids.
 */
data class UnreadMissionDataModel(
    val exist: Boolean,
    val unreadMissionIds: List<String>,
)
