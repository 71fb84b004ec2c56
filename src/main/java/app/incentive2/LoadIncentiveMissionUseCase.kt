/*
 * Loads one incentive mission by asking the mission service to start it, then maps the returned
 * mission into a MissionDomainModel for the given locale. PlaceReportContent formats the
 * locale-aware valid period and time spans. IncentiveMapper builds the stamp-card state, decodes
 * the terms and maps the tier rewards. The MissionParam overload adapts the caller's parameters to
 * Param and runs the load through BaseUseCase2's executeSafely, so the caller receives a
 * BookingOutcome rather than the bare model.
 */
package app.incentive2

import app.error.BaseUseCase2
import app.error.BookingOutcome
import app.mission.model.MissionDomainModel
import app.mission.model.MissionStatus
import app.mission.model.PolygonInfoDomainModel
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import rewards.missions.MissionService

class LoadIncentiveMissionUseCase(
    dispatcher: CoroutineDispatcher,
    private val incentiveRepository: MissionService,
) : BaseUseCase2<LoadIncentiveMissionUseCase.Param, MissionDomainModel>(dispatcher) {

    /**
     * The id is sent as the mission request id, and the locale is used only to format dates and
     * reward text.
     */
    data class Param(
        val id: String,
        val locale: Locale,
    )

    override suspend fun execute(param: Param): MissionDomainModel {
        /**
         * Even a detail load calls startMission rather than a read, and overwrite is always true
         * here.
         */
        val mission = incentiveRepository.startMission(
            missionRequestId = param.id,
            overwrite = true,
        )

        /**
         * Status is parsed with MissionStatus.fromValue for the status and timeSpans fields.
         * buildMissionState gets the raw status value. A null polygonInfos list stays null because
         * of the safe-call map. buildStamps runs before buildMissionState because its result is
         * one of that call's arguments.
         */
        return MissionDomainModel(
            id = mission.id,
            imageUrl = mission.mainImageKey,
            status = MissionStatus.fromValue(mission.status),
            validPeriod = PlaceReportContent.formatValidPeriod(
                validFrom = mission.validFrom,
                validUntil = mission.validUntil,
                locale = param.locale,
            ),
            timeSpans = PlaceReportContent.buildTimeSpans(
                status = MissionStatus.fromValue(mission.status),
                rewardAvailable = mission.rewardAvailable,
                rewardUntil = mission.rewardUntil,
                timeSpans = mission.timeSpans,
                locale = param.locale,
            ),
            title = mission.title,
            description = mission.description,
            polygonInfos = mission.polygonInfos?.map { polygonInfo ->
                PolygonInfoDomainModel(
                    city = polygonInfo.city,
                    id = polygonInfo.id,
                    name = polygonInfo.name,
                    region = polygonInfo.region,
                    vertexList = polygonInfo.vertexList.map { vertex ->
                        PolygonInfoDomainModel.VertexDomainModel(
                            lat = vertex.lat,
                            lng = vertex.lng,
                        )
                    }
                )
            },
            stampCardStatus = IncentiveMapper.buildMissionState(
                status = mission.status,
                rewardAvailable = mission.rewardAvailable,
                claimable = mission.claimable,
                totalStampCount = mission.totalStampCount,
                achievedAmount = mission.achievedAmount,
                stamps = IncentiveMapper.buildStamps(
                    totalStampCount = mission.totalStampCount,
                    achievedAmount = mission.achievedAmount,
                    tierInfos = mission.tierInfos,
                    rewardUntil = mission.rewardUntil,
                ),
                started = mission.started,
            ),
            termsAndConditions = IncentiveMapper.decodeParam(mission.termsAndConditions),
            rewards = IncentiveMapper.mapTierInfos(mission.tierInfos, mission.rewardUntil, param.locale),
        )
    }

    // The mission detail starts the mission through this and reads the outcome.
    data class MissionParam(
        val missionId: String,
        val locale: Locale,
    )

    /**
     * Renames missionId to id and returns whatever executeSafely wraps around the Param-based
     * execute.
     */
    suspend fun execute(params: MissionParam): BookingOutcome<MissionDomainModel> =
        executeSafely(Param(params.missionId, params.locale))
}
