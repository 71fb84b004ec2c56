/*
 * Declares the rider mission calls: current and past missions by status and city, one mission's
 * detail, starting a mission, claiming its reward and reading a claimed one, and unread-mission
 * checks. getLastMissionCheckTime and setMissionNotified are synchronous; the rest suspend.
 */
package app.data

import io.cyvenor.tada.rider.data.legacy.app.response.RewardInfoDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryPagingDto
import io.cyvenor.tada.rider.data.legacy.app.response.UnreadRiderMissionDto

interface MissionApi {
    /**
     * missionId is a nullable String in these calls, while setMissionNotified takes a Long.
     */
    suspend fun claimReward(missionId: String?): RewardInfoDto

    suspend fun getClaimedRewardInfo(missionId: String?): RewardInfoDto

    suspend fun getCurrentMissionList(status: String?, city: String?): List<RiderMissionSummaryDto>

    suspend fun getMissionDetail(missionId: String?, forceUpdate: Boolean): RiderMissionDto

    /**
     * offset and limit page the history, whereas the current list has no paging.
     */
    suspend fun getMissionHistoryList(status: String?, city: String?, offset: Int, limit: Int): RiderMissionSummaryPagingDto

    /**
     * A plain synchronous long, the same type that getUnreadMissionInfo takes as localOffset.
     */
    fun getLastMissionCheckTime(): Long

    /**
     * May answer null.
     */
    suspend fun getUnreadMissionInfo(status: String?, city: String?, localOffset: Long): UnreadRiderMissionDto?

    suspend fun startMission(missionId: String?, isExcludeMultiMission: Boolean): RiderMissionDto

    fun setMissionNotified(missionId: Long)
}
