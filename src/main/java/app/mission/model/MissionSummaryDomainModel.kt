/*
 * Describes a mission summary ready for display, built either with its own field names or through
 * a secondary constructor whose differently named parameters map one to one onto them.
 */
package app.mission.model

import app.domain.ProgressStatus

/**
 * stampTitleStatus defaults to null and is the only field the secondary constructor leaves unset,
 * so objects built that way always hold null there.
 */
data class MissionSummaryDomainModel (
    val id: String,
    val status: MissionStatus,
    val validPeriod: String,
    val daysUntil: Int,
    val timeSpans: List<RewardSchedule>,
    val title: String,
    val stampTitleStatus: ProgressStatus? = null,
    val imageUrl: String?,
    val description: String,
    val hasClaimableReward: Boolean,
    val rewardUntil: String,
) {
    // The names the mission use cases build it with.
    constructor(
        id: String,
        status: MissionStatus,
        validPeriodLabel: String,
        timeLeft: Int,
        pollInterval: List<RewardSchedule>,
        title: String,
        thumbnail: String?,
        summary: String,
        isRewardAvailable: Boolean,
        rewardPeriodLabel: String,
    ) : this(
        id = id,
        status = status,
        validPeriod = validPeriodLabel,
        daysUntil = timeLeft,
        timeSpans = pollInterval,
        title = title,
        imageUrl = thumbnail,
        description = summary,
        hasClaimableReward = isRewardAvailable,
        rewardUntil = rewardPeriodLabel,
    )
}
