package app.mission.model

/** Whether the rider has missions not yet seen. */
data class UnreadMissionCount(
    val exists: Boolean
) {
    fun hasUnread(): Boolean = exists
}
