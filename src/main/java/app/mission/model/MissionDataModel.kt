/*
 * Holds a mission as read from data, with dates as strings and nullable time spans and polygons.
 */
package app.mission.model

import org.joda.time.DateTime

data class MissionDataModel(
    val id: String,
    val title: String,
    val description: String,
    val explicitParticipation: Boolean,
    val termsAndConditions: String,
    val mainImage: String?,
    val validFrom: String,
    val validUntil: String,
    val timeSpans: List<MissionTimeSpanDataModel>?,
    val polygonInfos: List<PolygonInfoDataModel>?,
    val totalStampCount: Int,
    val rewardUntil: String,
    val rewardAvailable: Boolean,
    val achievedTier: Int,
    val achievedAmount: Int,
    val started: Boolean,
    val tierInfos: List<MissionTierInfoDataModel>,
    val todayTimeSpanStart: String?,
    val todayTimeSpanEnd: String?,
    val status: String
){
    /**
     * True when started and either explicitParticipation is set or validFrom has passed; started
     * with no explicit participation and a future validFrom gives false. It is computed once at
     * construction, so an unparsable validFrom makes construction throw, and it sits outside
     * equals.
     */
    val claimable: Boolean = started && explicitParticipation || (started && !explicitParticipation && (DateTime(validFrom).isBeforeNow))

    // The key of the main image, as the mission use cases read it.
    val mainImageKey: String? get() = mainImage
}
