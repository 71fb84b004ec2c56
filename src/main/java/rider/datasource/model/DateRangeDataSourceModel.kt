/*
 * One time span: weekday numbers plus start and end times as unparsed strings.
 */
package rider.datasource.model

internal data class DateRangeDataSourceModel(
    val weekDays: List<Int>,
    val startTimeStr: String,
    val endTimeStr: String,
)
