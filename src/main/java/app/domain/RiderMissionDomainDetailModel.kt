/*
 * Holds one rider mission's details as read-only properties; only stampTitleStatus may be omitted,
 * defaulting to null.
 */
package app.domain

data class RiderMissionDomainDetailModel(
    val id: String,
    val status: RideStatus2,
    val validPeriod: String,
    val daysUntil: Int,
    val timeSpans: List<Any>,
    val title: String,
    val stampTitleStatus: ProgressStatus? = null,
    val description: String,
    val hasClaimableReward: Boolean,
    val rewardUntil: String,
)
