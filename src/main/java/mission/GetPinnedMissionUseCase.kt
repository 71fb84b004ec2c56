package mission

import app.mapping5.toRewardModel
import incentive.IncentiveRepository
import java.util.Locale
import missionpanel.MissionPanelState
import result.Result

/**
 * The pinned mission of a region and city (the rider's main mission), as the idle screens' mission
 * panel shows it: the panel is visible when the rider has one.
 */
class GetPinnedMissionUseCase(
    private val incentiveRepository: IncentiveRepository,
) {
    data class Params(
        val region: String,
        val city: String,
        val locale: Locale,
    )

    suspend operator fun invoke(params: Params): Result<MissionPanelState> = try {
        val mission = incentiveRepository.getMelvoRix(params.region, params.city).toRewardModel(params.locale)
        Result.Success(MissionPanelState(mission.exist, mission.melvoRix))
    } catch (e: Exception) {
        Result.Error(e)
    }
}
