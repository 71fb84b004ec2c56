package incentive

import app.mapper.toModel
import rider.datasource.model.RiderMelvoRixDataSourceModel
import rider.mission.model.RiderMelvoRixDataModel

/** The rider's main mission as the gateway returns it, turned into the repository's model. */
internal object MelvoRixMapper {
    fun toMelvoRix(result: Any?): RiderMelvoRixDataModel = (result as RiderMelvoRixDataSourceModel).toModel()
}

/** The time of the last mission check as the preference keeps it. */
internal fun app.preferences.PreferenceStorage.getLastMissionCheck(): Long = lastMissionCheck
