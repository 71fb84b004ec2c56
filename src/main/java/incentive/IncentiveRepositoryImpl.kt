/*
 * Serves incentive data by fetching it from the remote gateway and converting it through
 * MelvoRixMapper.
 */
package incentive

import incentive.MelvoRixMapper
import app.mission.api.MelvoRixGateway
import app.preferences.PreferenceStorage

class IncentiveRepositoryImpl(
    private val incentiveRemoteDataSource: MelvoRixGateway,
    private val tadaPreference: PreferenceStorage
) : IncentiveRepository {

    private val cachedTimestamp: Long
    init {
        // Read once at construction, so later preference updates are not seen by this instance.
        cachedTimestamp = tadaPreference.getLastMissionCheck()
    }

    override suspend fun getMelvoRix(startDate: String?, endDate: String?) =
        MelvoRixMapper.toMelvoRix(incentiveRemoteDataSource.getMelvoRix(startDate, endDate))
}
