/*
 * Holds one mission summary as raw strings, flags and counts, including weekly time spans and
 * today's span bounds.
 */
package app.mission.model

import org.joda.time.DateTime

data class MissionSummaryDataModel(
    val id: String,
    val title: String,
    val summary: String,
    val thumbnailImage: String?,
    val explicitParticipation: Boolean,
    val mainImage: String?,
    val validFrom: String,
    val validUntil: String,
    val timeSpans: List<MissionTimeSpanDataModel>?,
    val totalStampCount: Int,
    val achievedAmount: Int,
    val rewardUntil: String,
    val achievedTier: Int,
    val rewardAvailable: Boolean,
    val started: Boolean,
    val todayTimeSpanStart: String?,
    val todayTimeSpanEnd: String?,
    val status: String,
) {
    /**
     * True when started and participation is explicit; otherwise started also needs validFrom,
     * parsed by Joda, to lie in the past, so a malformed validFrom throws only in that case.
     */
    private val startedToday = (started && explicitParticipation) || (started && !explicitParticipation && DateTime(validFrom).isBeforeNow)

    val isRewardAvailable: Boolean get() = rewardAvailable
}
