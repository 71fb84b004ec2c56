package app.incentive2

import app.mapping5.daysUntil
import app.mapping5.formatValidity
import app.mission.model.DayNameFormatter
import app.mission.model.MissionStatus
import app.mission.model.MissionTimeSpanDataModel
import app.mission.model.RewardSchedule
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/** "dd MMM - dd MMM yyyy" from this start date to [until]. */
internal fun String.formatValidPeriod(until: String, locale: Locale): String =
    formatValidity(this, until, locale)

/** Whole days from today to this date; negative once it has passed. */
internal fun String.formatTimeLeft(): Int = daysUntil(this)

internal fun formatDate(date: String?, formatString: String, locale: Locale): String =
    app.mapping5.formatDate(date, formatString, locale)

/**
 * The reward schedule of a mission: an ended mission has only its reward deadline (shown when a
 * reward is still to be claimed); no time spans mean every day, all day; each span is a run of
 * weekdays (a run may wrap past Sunday) or a list of single days, with its "HH:mm-HH:mm" period.
 * The list and the detail page show the same schedule.
 */
internal fun mapTimeSpans(
    isListPage: Boolean = false,
    status: MissionStatus,
    isRewardAvailable: Boolean,
    rewardUntil: String,
    timeSpans: List<MissionTimeSpanDataModel>?,
    locale: Locale
): List<RewardSchedule> = when {
    status == MissionStatus.ENDED ->
        listOf(RewardSchedule.Ended(rewardUntil.takeIf { isRewardAvailable }?.let { formatDate(it, "d MMMM yyyy", locale) }))
    timeSpans.isNullOrEmpty() ->
        listOf(RewardSchedule.AllDay(DayNameFormatter.ofNumber(1), DayNameFormatter.ofNumber(7), timePeriod("0000", "2400")))
    else -> timeSpans.map { span ->
        val days = span.weekDays
        val otherDays = (1..7).filterNot(days::contains)
        val period = timePeriod(span.startTimeStr, span.endTimeStr)
        if (days.size > 1 && (isRun(days) || isRun(otherDays))) {
            // A run that wraps past Sunday starts after the days left out and ends before them.
            val (first, last) = if (isRun(days)) days.min() to days.max() else otherDays.max() + 1 to otherDays.min() - 1
            RewardSchedule.Consecutive(DayNameFormatter.ofNumber(first), DayNameFormatter.ofNumber(last), period)
        } else {
            RewardSchedule.NonConsecutive(days.map(DayNameFormatter::ofNumber), period)
        }
    }
}

private fun isRun(days: List<Int>): Boolean =
    days.sorted().zipWithNext().all { (previous, current) -> current == previous + 1 }

// "0930", "1800" -> "09:30-18:00"; "2400" is no time of day, so it is written out as "24:00".
private fun timePeriod(start: String, end: String): String =
    if (start == "0000" && end == "2400") {
        "00:00-24:00"
    } else {
        val parser = DateTimeFormat.forPattern("HHmm")
        val printer = DateTimeFormat.forPattern("HH:mm")
        val endText = if (end == "2400") "24:00" else printer.print(parser.parseLocalTime(end))
        printer.print(parser.parseLocalTime(start)) + "-" + endText
    }

/** The mission period and schedule under the names the start-mission use case calls them by. */
internal object PlaceReportContent {
    fun formatValidPeriod(validFrom: String, validUntil: String, locale: Locale): String =
        validFrom.formatValidPeriod(until = validUntil, locale = locale)

    fun buildTimeSpans(
        status: MissionStatus,
        rewardAvailable: Boolean,
        rewardUntil: String,
        timeSpans: List<MissionTimeSpanDataModel>?,
        locale: Locale
    ): List<RewardSchedule> = mapTimeSpans(
        status = status,
        isRewardAvailable = rewardAvailable,
        rewardUntil = rewardUntil,
        timeSpans = timeSpans,
        locale = locale
    )
}
