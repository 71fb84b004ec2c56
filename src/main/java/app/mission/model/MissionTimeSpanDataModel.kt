/*
 * Holds weekday numbers plus start and end times as strings.
 */
package app.mission.model

data class MissionTimeSpanDataModel(
    val weekDays: List<Int>,
    val startTimeStr: String,
    val endTimeStr: String
)
