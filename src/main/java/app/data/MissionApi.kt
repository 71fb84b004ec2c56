package app.data

import io.cyvenor.tada.rider.data.legacy.app.response.RewardInfoDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryPagingDto
import io.cyvenor.tada.rider.data.legacy.app.response.UnreadRiderMissionDto

interface MissionApi {
    suspend fun claimReward(missionId: String?): RewardInfoDto

    suspend fun getClaimedRewardInfo(missionId: String?): RewardInfoDto

    suspend fun getCurrentMissionList(regionCode: String?, status: String?): List<RiderMissionSummaryDto>

    suspend fun getMissionDetail(missionId: String?, refresh: Boolean): RiderMissionDto

    suspend fun getMissionHistoryList(regionCode: String?, status: String?, page: Int, size: Int): RiderMissionSummaryPagingDto

    /**
     * A plain synchronous long, the same type that getUnreadMissionInfo takes as checkTime.
     */
    fun getLastMissionCheckTime(): Long

    suspend fun getUnreadMissionInfo(regionCode: String?, status: String?, checkTime: Long): UnreadRiderMissionDto?

    suspend fun startMission(missionId: String?, acceptTermsOnly: Boolean): RiderMissionDto

    /**
     * Takes the mission id as a long, while every other method here takes a String.
     */
    fun setMissionNotified(missionId: Long)
}
