/*
 * Carries one page of mission summaries with page flags and optional totals.
 */
package app.mission.model

data class MissionSummaryPagingDataModel(
    val content: List<MissionSummaryDataModel>,
    val empty: Boolean,
    val first: Boolean,
    val last: Boolean,
    val size: Int?,
    val totalElements: Int?,
)
