/*
 * Groups untyped week days with start and end times kept as strings.
 */
package rider.mission.model

data class DateRangeDataModel(
	val weekDays: List<*>,
	val startTimeStr: String,
	val endTimeStr: String
)
