package app.incentive2

import app.error.BaseUseCase2
import app.error.BookingOutcome
import app.mission.model.MissionDomainModel
import app.mission.model.MissionStatus
import app.mission.model.PolygonInfoDomainModel
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService
import java.util.Locale

internal class MissionDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService,
) : BaseUseCase2<MissionDetailUseCase.Param, MissionDomainModel>(dispatcher) {

    override suspend fun execute(params: Param): MissionDomainModel {
        return fetchMissionDetail(params)
    }

    private suspend fun fetchMissionDetail(params: Param): MissionDomainModel {
        val data = incentiveRepository.getMissionDetail(params.id, asLanguage = true)
        val status = MissionStatus.fromValue(data.status)

        return MissionDomainModel(
            id = data.id,
            imageUrl = data.mainImageKey,
            status = status,
            validPeriod = data.validFrom.formatValidPeriod(until = data.validUntil, locale = params.locale),
            timeSpans = mapTimeSpans(
                status = MissionStatus.fromValue(data.status),
                isRewardAvailable = data.rewardAvailable,
                rewardUntil = data.rewardUntil,
                timeSpans = data.timeSpans,
                locale = params.locale
            ),
            title = data.title,
            description = data.description,
            polygonInfos = data.polygonInfos?.map { polygon ->
                PolygonInfoDomainModel(
                    city = polygon.city,
                    id = polygon.id,
                    name = polygon.name,
                    region = polygon.region,
                    vertexList = polygon.vertexList.map {
                        PolygonInfoDomainModel.VertexDomainModel(
                            lat = it.lat,
                            lng = it.lng
                        )
                    }
                )
            },
            stampCardStatus = buildMissionState(
                statusValue = data.status,
                hasClaimableReward = data.rewardAvailable,
                startAvailable = data.claimable,
                totalStampCount = data.totalStampCount,
                achievedAmount = data.achievedAmount,
                stamps = buildStamps(
                    totalStamps = data.totalStampCount,
                    achievedAmount = data.achievedAmount,
                    tierInfos = data.tierInfos,
                    rewardUntil = data.rewardUntil
                ),
                started = data.started
            ),
            termsAndConditions = buildTermsUrl(data.termsAndConditions),
            rewards = mapTierInfos(
                tierInfos = data.tierInfos,
                rewardUntil = data.rewardUntil,
                locale = params.locale
            )
        )
    }

    data class Param(
        val id: String,
        val locale: Locale
    )

    // The mission detail loads through this and reads the outcome.
    data class MissionDetailParam(
        val id: String,
        val locale: Locale
    )

    suspend fun execute(param: MissionDetailParam): BookingOutcome<MissionDomainModel> =
        executeSafely(Param(param.id, param.locale))
}
