package rider.mission.model

/**
 * melvoRix is nullable apart from the exist flag, so callers check both.
 */
data class RiderMelvoRixDataModel(
	val exist: Boolean,
	val melvoRix: RiderMissionDataDetailModel?
)
