/*
 * Serves mission data to MissionService callers by forwarding each request to a MissionApi and
 * converting the returned DTOs with RiderMissionMapper. The suspend methods make remote calls. The
 * poll-interval pair only writes and reads a stored value through the same data source. Paged
 * overviews are built with Jetpack Paging, and each CityPagingSource it creates receives this
 * repository.
 */
package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.mapper2.RiderMissionMapper
import app.paging2.CityPagingSource
import rewards.missions.MissionService

internal class RiderMissionRepositoryImpl(
    private val incentiveDataSource: MissionApi,
    private val missionDataMapper: RiderMissionMapper,
) : MissionService {

    /**
     * The unread DTO is nullable, so mapUnread must accept a null result from the data source.
     */
    override suspend fun getUnreadMissionInfo(
        status: String?,
        city: String?,
        localOffset: Long,
    ) =
        missionDataMapper.mapUnread(
            incentiveDataSource.getUnreadMissionInfo(
                status = status,
                city = city,
                localOffset = localOffset,
            )
        )

    /**
     * Offset and limit pass through unchanged, and the data source sends offset as the page
     * number, so offset counts pages rather than items.
     */
    override suspend fun getMissionHistoryList(
        status: String?,
        city: String?,
        offset: Int,
        limit: Int
    ) = incentiveDataSource.getMissionHistoryList(
        status = status,
        city = city,
        offset = offset,
        limit = limit
    ).let { missionDataMapper.mapSummaryPage(it) }

    /**
     * Each summary is mapped in list order, and an empty response gives an empty list.
     */
    override suspend fun getCurrentMissionList(
        status: String?,
        city: String?
    ) = incentiveDataSource.getCurrentMissionList(
        status = status,
        city = city
    ).map { missionDataMapper.mapSummary(it) }

    override suspend fun getMissionDetail(
        id: String?,
        forceUpdate: Boolean
    ) = incentiveDataSource.getMissionDetail(id, forceUpdate)
        .let { missionDataMapper.map(it) }

    override suspend fun startMission(
        id: String?,
        isExcludeMultiMission: Boolean,
    ) = incentiveDataSource.startMission(
        missionId = id,
        isExcludeMultiMission = isExcludeMultiMission
    ).let { missionDataMapper.map(it) }

    override suspend fun claimReward(id: String?) =
        incentiveDataSource.claimReward(missionId = id)
            .let { missionDataMapper.mapReward(it) }

    override suspend fun getClaimedRewardInfo(id: String?) =
        incentiveDataSource.getClaimedRewardInfo(id)
            .let { missionDataMapper.mapReward(it) }

    /**
     * The interval is stored as the last mission check value, which getPollInterval reads back.
     */
    override fun setPollInterval(interval: Long) {
        incentiveDataSource.setMissionNotified(interval)
    }

    override fun getPollInterval(): Long =
        incentiveDataSource.getLastMissionCheckTime()

    /**
     * The returned flow is cold, so nothing loads until it is collected. The factory runs again
     * whenever the Pager needs a new source. initialLoadSize equals pageSize, so the first load is
     * one page: pageSize 20 loads 20 items instead of Paging's default of three pages.
     */
    override suspend fun getMissionOverview(param: CityPagingSource.PagingParam) =
        Pager(
            config = PagingConfig(
                pageSize = param.pageSize,
                enablePlaceholders = true,
                initialLoadSize = param.pageSize,
            ),
            pagingSourceFactory = {
                // Each new paging source gets a fresh param with the default page size
                CityPagingSource(this, CityPagingSource.PagingParam(param.region, param.city))
            }
        ).flow
}
