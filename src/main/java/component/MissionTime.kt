/*
 * Renders each reward schedule as one gray line of text in a column, in list order. scheduleText
 * picks the wording for each kind of schedule. dayName turns each day into a short name for the
 * device's default locale through java.time.
 */
package component

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.mission.model.DayNameFormatter
import app.mission.model.RewardSchedule
import app.theme.ThemeColors
import java.time.DayOfWeek
import java.time.format.TextStyle as DayNameStyle
import java.util.Locale

/**
 * When a mission counts: one line a schedule, "Mon - Fri 08:00-19:00" for a run of days,
 * "Mon, Wed 08:00-19:00" for single days; an ended mission tells until when its reward can be
 * claimed.
 */
@Composable
fun MissionTime(missionTime: List<RewardSchedule>) {
    val locale = Locale.getDefault()
    Column {
        // An empty list draws an empty column.
        missionTime.forEach { schedule ->
            Text(
                text = scheduleText(schedule, locale),
                style = TextStyle(
                    color = ThemeColors.gray700,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    lineHeight = 20.sp
                )
            )
        }
    }
}

/**
 * AllDay and Consecutive are worded the same way: first day, a dash, last day, then the time
 * period. For example, Monday to Friday with 08:00-19:00 gives "Mon - Fri 08:00-19:00" in English.
 * NonConsecutive joins its days with commas. Ended names a claim deadline only when rewardUntil is
 * not null.
 */
private fun scheduleText(schedule: RewardSchedule, locale: Locale): String = when (schedule) {
    is RewardSchedule.AllDay ->
        "${dayName(schedule.startWeekday, locale)} - ${dayName(schedule.endWeekday, locale)} ${schedule.timePeriod}"
    is RewardSchedule.Consecutive ->
        "${dayName(schedule.startWeekday, locale)} - ${dayName(schedule.endWeekday, locale)} ${schedule.timePeriod}"
    is RewardSchedule.NonConsecutive ->
        "${schedule.weekdays.joinToString(", ") { dayName(it, locale) }} ${schedule.timePeriod}"
    is RewardSchedule.Ended ->
        schedule.rewardUntil?.let { "Mission ended. Claim your reward until $it" } ?: "Mission ended"
}

/**
 * Maps the app's day values onto java.time's DayOfWeek so the JDK supplies the localized name. The
 * when has no else branch, so a day value added without a mapping here stops this from compiling.
 */
private fun dayName(day: DayNameFormatter, locale: Locale): String {
    val dayOfWeek = when (day) {
        DayNameFormatter.Monday -> DayOfWeek.MONDAY
        DayNameFormatter.Tuesday -> DayOfWeek.TUESDAY
        DayNameFormatter.Wednesday -> DayOfWeek.WEDNESDAY
        DayNameFormatter.Thursday -> DayOfWeek.THURSDAY
        DayNameFormatter.Friday -> DayOfWeek.FRIDAY
        DayNameFormatter.Saturday -> DayOfWeek.SATURDAY
        DayNameFormatter.Sunday -> DayOfWeek.SUNDAY
    }
    // SHORT gives abbreviations such as "Mon" in English, and each locale gives its own form.
    return dayOfWeek.getDisplayName(DayNameStyle.SHORT, locale)
}
