/*
 * Holds a mission for display, with typed status, card status, schedule and rewards.
 */
package app.mission.model

data class MissionDomainModel(
    val id: String,
    val imageUrl: String?,
    val status: MissionStatus,
    val validPeriod: String,
    val timeSpans: List<RewardSchedule>,
    val title: String,
    val description: String,
    val polygonInfos: List<PolygonInfoDomainModel>?,
    val stampCardStatus: CardStatus,
    val termsAndConditions: String,
    val rewards: List<StampItem>
)
