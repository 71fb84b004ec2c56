/*
 * Adapts MissionApi onto the network TadaApi by renaming arguments, and keeps the last mission
 * check value in PreferenceStorage. The suspend methods return the API's DTOs unchanged for the
 * repository to map. The two non-suspend methods touch only local preferences and make no network
 * call.
 */
package app.data

import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.response.RewardInfoDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryDto
import io.cyvenor.tada.rider.data.legacy.app.response.RiderMissionSummaryPagingDto
import io.cyvenor.tada.rider.data.legacy.app.response.UnreadRiderMissionDto
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

internal class TadaRiderMissionDataSource(
    private val api: TadaApi,
    private val preference: PreferenceStorage,
) : MissionApi {
    /**
     * Status is sent as region and localOffset as timestamp, and the result may be null.
     */
    override suspend fun getUnreadMissionInfo(
        status: String?,
        city: String?,
        localOffset: Long,
    ): UnreadRiderMissionDto? = api.getUnreadMissionInfo(
        region = status,
        cityCode = city,
        timestamp = localOffset,
    )

    /**
     * Offset is sent as page and limit as size, so callers pass a page index. For example, offset
     * 2 with limit 10 requests page 2 of size 10.
     */
    override suspend fun getMissionHistoryList(
        status: String?,
        city: String?,
        offset: Int,
        limit: Int
    ): RiderMissionSummaryPagingDto = api.getMissionHistoryList(
        region = status,
        city = city,
        page = offset,
        size = limit
    )

    override suspend fun getCurrentMissionList(
        status: String?,
        city: String?
    ): List<RiderMissionSummaryDto> = api.getCurrentMissionList(
        region = status,
        cityCode = city
    )

    /**
     * forceUpdate is passed on only as the includePolygonInfo flag.
     */
    override suspend fun getMissionDetail(
        missionId: String?,
        forceUpdate: Boolean
    ): RiderMissionDto = api.getMissionDetail(
        missionId = missionId,
        includePolygonInfo = forceUpdate
    )

    /**
     * isExcludeMultiMission becomes includePolygonInfo, the same flag getMissionDetail sets from
     * forceUpdate.
     */
    override suspend fun startMission(
        missionId: String?,
        isExcludeMultiMission: Boolean
    ): RiderMissionDto = api.startMission(
        missionId = missionId,
        includePolygonInfo = isExcludeMultiMission
    )

    /**
     * The mission id is sent as the mission criteria id, as it also is in getClaimedRewardInfo.
     */
    override suspend fun claimReward(missionId: String?): RewardInfoDto =
        api.claimReward(missionCriteriaId = missionId)

    override suspend fun getClaimedRewardInfo(missionId: String?): RewardInfoDto =
        api.getClaimedRewardInfo(missionCriteriaId = missionId)

    override fun setMissionNotified(interval: Long) {
        // Writes straight to preferences without checks, so any Long, including zero, replaces the
        // stored value.
        preference.lastMissionCheck = interval
    }

    /**
     * Reads the same preference that setMissionNotified writes.
     */
    override fun getLastMissionCheckTime(): Long =
        preference.lastMissionCheck
}
