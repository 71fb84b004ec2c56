/*
 * Holds one mission's details; dates stay strings, timeSpans is an untyped nullable list, and
 * data-class equality compares every field.
 */
package rider.mission.model

data class RiderMissionDataDetailModel(
	val id: String,
	val title: String,
	val summary: String,
	val validFrom: String,
	val validUntil: String,
	val timeSpans: List<*>?,
	val totalStampCount: Int,
	val achievedAmount: Int,
	val rewardUntil: String,
	val rewardAvailable: Boolean,
	val status: String,
	val started: Boolean,
	val explicitParticipation: Boolean
)
