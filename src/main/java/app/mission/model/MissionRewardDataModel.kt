/*
 * Holds one reward tier of a mission with its inventory and rewarded counts.
 */
package app.mission.model

data class MissionRewardDataModel(
    val tier: Int,
    val code: String?,
    val rewardType: String,
    val rewardImage: String?,
    val rewardTitle: String,
    val rewardDescription: String,
    val inventoryCount: Int,
    val rewardedCount: Int
)
