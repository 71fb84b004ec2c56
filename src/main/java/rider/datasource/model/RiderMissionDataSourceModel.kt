/*
 * Raw mission record from the data source, where dates and status stay unparsed strings and a null
 * timeSpans list is distinct from an empty one.
 */
package rider.datasource.model

internal data class RiderMissionDataSourceModel(
    val id: String,
    val title: String,
    val summary: String,
    val validFrom: String,
    val validUntil: String,
    val timeSpans: List<DateRangeDataSourceModel>?,
    val totalStampCount: Int,
    val achievedAmount: Int,
    val rewardUntil: String,
    val rewardAvailable: Boolean,
    val status: String,
    val started: Boolean,
    val explicitParticipation: Boolean,
)
