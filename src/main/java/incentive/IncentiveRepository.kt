package incentive

import rider.mission.model.RiderMelvoRixDataModel

/**
 * The rider's main mission of a region and city (incentivesvc rider_missions/main).
 */
interface IncentiveRepository {
    suspend fun getMelvoRix(region: String?, city: String?): RiderMelvoRixDataModel
}
