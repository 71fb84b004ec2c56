/*
 * Holds a mission card's expired flag and reward flag together with two sealed statuses, one for
 * the title and one for the content, so that callers can branch on each status exhaustively.
 */
package app.mission.model

data class CardStatus(
    val isExpired: Boolean,
    val hasClaimableReward: Boolean,
    val titleStatus: TitleStatus,
    val contentStatus: ContentStatus
) {
    sealed interface TitleStatus {
        object Pending : TitleStatus
        object Done : TitleStatus
        data class InProgress(val progress: String) : TitleStatus
        object Failed : TitleStatus
        object Cancelled : TitleStatus
        object Unknown : TitleStatus
    }

    sealed interface ContentStatus {
        /**
         * Only Active carries stamps, and only Inactive records whether starting is available.
         */
        data class Inactive(val startAvailable: Boolean) : ContentStatus
        object Empty : ContentStatus
        data class Active(val stamps: List<Reward>) : ContentStatus
    }
}
