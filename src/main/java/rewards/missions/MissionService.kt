/*
 * Declares the mission calls: current and past missions for a region and city, reading, starting
 * and claiming one mission by its request id, and a poll interval read and written without
 * suspending.
 */
package rewards.missions

import androidx.paging.PagingData
import app.mission.model.MissionDataModel
import app.mission.model.MissionRewardDataModel
import app.mission.model.MissionSummaryDataModel
import app.mission.model.MissionSummaryPagingDataModel
import app.mission.model.UnreadMissionDataModel
import app.paging2.CityPagingSource
import kotlinx.coroutines.flow.Flow

interface MissionService {

	/**
	 * Region and city are nullable here and in the other list calls, so callers may pass neither.
	 */
	suspend fun getCurrentMissionList(
		region: String?,
		city: String?
	): List<MissionSummaryDataModel>

	suspend fun getUnreadMissionInfo(
		region: String?,
		city: String?,
		refreshInterval: Long
	): UnreadMissionDataModel

	/**
	 * asLanguage is passed through as given; its effect is left to the implementation.
	 */
	suspend fun getMissionDetail(
		missionRequestId: String?,
		asLanguage: Boolean
	): MissionDataModel

	suspend fun claimReward(
		missionRequestId: String?
	): MissionRewardDataModel

	suspend fun startMission(
		missionRequestId: String?,
		overwrite: Boolean
	): MissionDataModel

	// countPerPage defaults to 20
	suspend fun getMissionHistoryList(
		region: String?,
		city: String?,
		page: Int,
		countPerPage: Int = 20
	): MissionSummaryPagingDataModel

	/**
	 * The city and page settings travel in one PagingParam, and the result is a paging stream
	 * rather than a single page.
	 */
	suspend fun getMissionOverview(
		param: CityPagingSource.PagingParam
	): Flow<PagingData<MissionSummaryDataModel>>

	suspend fun getClaimedRewardInfo(
		rewardTransactionId: String?
	): MissionRewardDataModel

	fun setPollInterval(pollInterval: Long)

	fun getPollInterval(): Long
}
