package app.mission.model

import app.domain.ProgressStatus as TitleStatus

/**
 * timeSpans is non-null here, unlike the data model; only stampTitleStatus defaults.
 */
data class MissionSummaryDomainModel (
    val id: String,
    val status: MissionStatus,
    val validPeriod: String,
    val daysUntil: Int,
    val timeSpans: List<MissionTimeSpanDataModel>,
    val title: String,
    val stampTitleStatus: TitleStatus? = null,
    val imageUrl: String?,
    val description: String,
    val hasClaimableReward: Boolean,
    val rewardUntil: String,
)
