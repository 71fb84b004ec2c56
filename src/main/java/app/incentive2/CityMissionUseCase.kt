package app.incentive2

import androidx.paging.PagingData
import androidx.paging.map
import app.error.BookingOutcome
import app.error.CoroutineFlowUseCase
import app.mission.model.MissionStatus
import app.mission.model.MissionSummaryDataModel
import app.mission.model.MissionSummaryDomainModel
import app.paging2.CityPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import rewards.missions.MissionService
import java.util.Locale

internal class CityMissionUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService
) : CoroutineFlowUseCase<CityMissionUseCase.Param, Flow<PagingData<MissionSummaryDomainModel>>>(
    dispatcher
) {

    override suspend fun execute(
        params: Param
    ): Flow<PagingData<MissionSummaryDomainModel>> {
        return loadCityMissions(params = params)
    }

    private suspend fun loadCityMissions(
        params: Param
    ): Flow<PagingData<MissionSummaryDomainModel>> {
        if (params.region.isNullOrEmpty()) {
            return flowOf(PagingData.empty())
        }

        if (params.city.isNullOrEmpty()) {
            return flowOf(PagingData.empty())
        }

        val param = CityPagingSource.PagingParam(
            region = params.region,
            city = params.city
        )

        return incentiveRepository.getMissionOverview(
            param = param
        ).run {
            mapPaging(params.locale)
        }
    }

    /**
     * Maps each page of mission summaries to `MissionSummaryDomainModel`, using [locale]
     * for the date labels.
     *
     * @return A paging flow of `MissionSummaryDomainModel` objects.
     */
    private fun Flow<PagingData<MissionSummaryDataModel>>.mapPaging(
        locale: Locale
    ) = map { pagingData ->
        pagingData.map { data ->
            val status = MissionStatus.fromValue(data.status)

            MissionSummaryDomainModel(
                id = data.id,
                status = status,
                validPeriodLabel = data.validFrom.formatValidPeriod(
                    until = data.validUntil,
                    locale = locale
                ),
                timeLeft = data.validUntil.formatTimeLeft(),
                pollInterval = mapTimeSpans(
                    isListPage = true,
                    status = MissionStatus.fromValue(data.status),
                    isRewardAvailable = data.isRewardAvailable,
                    rewardUntil = data.rewardUntil,
                    timeSpans = data.timeSpans,
                    locale = locale
                ),
                title = data.title,
                thumbnail = data.thumbnailImage,
                summary = data.summary,
                isRewardAvailable = data.isRewardAvailable,
                rewardPeriodLabel = formatDate(
                    data.rewardUntil, formatString = "dd MMM yyyy", locale = locale
                )
            )
        }
    }

    data class Param(
        val region: String?,
        val city: String?,
        val locale: Locale
    )

    // The mission list asks with this and reads the outcome of the run.
    data class CityMissionParam(
        val region: String?,
        val city: String?,
        val locale: Locale
    )

    suspend fun execute(params: CityMissionParam): BookingOutcome<Flow<PagingData<MissionSummaryDomainModel>>> =
        invoke(Param(params.region, params.city, params.locale))
}
