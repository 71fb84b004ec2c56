package app.mission.model

/**
 * rewardImageKey and revealFrom may be null; other fields are required.
 */
data class MissionTierInfoDataModel (
    val id: String,
    val tier: Int,
    val achieved: Boolean,
    val rewarded: Boolean,
    val targetAmount: Int,
    val inventoryCount: Int,
    val rewardType: String,
    val rewardImageKey: String?,
    val revealFrom: String?,
    val rewardTitle: String,
    val rewardDescription: String
)
