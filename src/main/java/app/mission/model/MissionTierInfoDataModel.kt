package app.mission.model

/**
 * rewardImage and revealFrom may be null; other fields are required.
 */
data class MissionTierInfoDataModel (
    val id: String,
    val tier: Int,
    val achieved: Boolean,
    val rewarded: Boolean,
    val targetAmount: Int,
    val inventoryCount: Int,
    val rewardType: String,
    val rewardImage: String?,
    val revealFrom: String?,
    val rewardTitle: String,
    val rewardDescription: String
)
