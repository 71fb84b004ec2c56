/*
 * Turns a mission data model into the domain model that the mission screen shows. toRewardModel
 * drives the mapping: formatValidity and daysUntil handle the dates, buildSchedules turns weekday
 * and time spans into reward periods, and missionState picks the progress status. An isActive flag
 * worked out in toRewardModel is passed to missionState. Dates are printed in the device's default
 * time zone, using the caller's locale.
 */
package app.mapping5

import app.domain.ProgressStatus
import app.domain.RewardPeriod
import app.domain.RideStatus2 as RideStatus
import app.domain.RiderMissionDomainDetailModel
import app.domain.RiderMelvoRixDomainModel
import app.domain.SelectionKind
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormatter
import rider.mission.model.DateRangeDataModel
import rider.mission.model.RiderMelvoRixDataModel
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * Reads times in "HHmm" form and reprints them as "HH:mm", so "0930" and "1800" give
 * "09:30-18:00". The whole-day pair "0000"/"2400" returns a fixed string before any parsing,
 * because hour 24 is not a valid LocalTime hour.
 */
private fun formatTimeRange(
    startTime: String,
    endTime: String
): String = if (startTime == "0000" && endTime == "2400") {
    "00:00-24:00"
} else {
    val formatter: DateTimeFormatter = DateTimeFormat.forPattern("HHmm")
    val formatterWithSeparator = DateTimeFormat.forPattern("HH:mm")
    val formatterStart = formatter.parseLocalTime(startTime)
    val formatterEnd = formatter.parseLocalTime(endTime)
    formatterWithSeparator.print(formatterStart) + "-" + formatterWithSeparator.print(formatterEnd)
}

/**
 * Counts whole calendar days between today and validUntil, comparing local dates and ignoring the
 * time of day. At 23:00 with validUntil at 01:00 the next day, the result is 1; it goes negative
 * once the date has passed.
 */
fun daysUntil(validUntil: String): Int {
    val startDate = DateTime.now()
    val endDate = DateTime(validUntil)
    return Days.daysBetween(startDate.toLocalDate(), endDate.toLocalDate()).days
}

/**
 * A null or empty date returns default, or "" when there is no default. Any other value is parsed
 * as an ISO date-time, moved to the default zone and printed with the pattern in the given locale;
 * a malformed string makes DateTime.parse throw.
 */
fun formatDate(
    date: String?,
    format: String,
    locale: Locale,
    default: String? = null
): String = if (date.isNullOrEmpty()) {
    default ?: ""
} else {
    DateTimeFormat.forPattern(format).withLocale(locale).let {
        DateTime.parse(date)
            .withZone(DateTimeZone.getDefault())
            .toString(it)
    }
}

/**
 * ENDED gives Idle while a reward can still be claimed, otherwise Completed. ACTIVE, or INACTIVE
 * with isActive set, gives Idle when a reward is claimable, Failed when nothing was achieved, or
 * else progress such as "3/10". Every other status, including READY and an inactive INACTIVE,
 * gives Cancelled.
 */
fun missionState(
    missionStatus: RideStatus,
    rewardAvailable: Boolean,
    isActive: Boolean,
    totalStampCount: Int,
    achievedAmount: Int
): ProgressStatus = when (missionStatus) {
    RideStatus.ENDED -> if (rewardAvailable) ProgressStatus.Idle else ProgressStatus.Completed
    else -> {
        if (missionStatus == RideStatus.ACTIVE || (missionStatus == RideStatus.INACTIVE && isActive)) {
            when {
                rewardAvailable -> ProgressStatus.Idle
                achievedAmount == 0 -> ProgressStatus.Failed
                else -> ProgressStatus.InProgress("$achievedAmount/$totalStampCount")
            }
        } else {
            when (missionStatus) {
                RideStatus.READY, RideStatus.INACTIVE -> ProgressStatus.Cancelled
                else -> ProgressStatus.Cancelled
            }
        }
    }
}

/**
 * toRewardModel never passes isComplete, so every ENDED mission mapped there takes the first
 * branch. That branch gives a single Ended period, which carries the formatted rewardUntil only
 * when a reward is available and null otherwise.
 */
fun buildSchedules(
    isComplete: Boolean = false,
    status: RideStatus,
    rewardAvailable: Boolean,
    rewardUntil: String,
    timeSpans: List<DateRangeDataModel>?,
    locale: Locale
): List<RewardPeriod> = when {
    status == RideStatus.ENDED && !isComplete ->
        listOf(RewardPeriod.Ended(rewardUntil.takeIf { rewardAvailable }?.let { formatDate(it, "d MMMM yyyy", locale) }))
    // With no spans, the mission runs on every day: one AllDay period from code 1 to code 7,
    // covering 00:00-24:00.
    timeSpans.isNullOrEmpty() ->
        listOf(RewardPeriod.AllDay(SelectionKind.fromCode(1), SelectionKind.fromCode(7), formatTimeRange("0000", "2400")))
    else -> {
        // True when the sorted days form an unbroken run; an empty list counts as one.
        fun isContinuous(days: List<Int>): Boolean {
            if (days.isEmpty()) return true
            return days.sorted().zipWithNext().all { (previous, current) -> current == previous + 1 }
        }

        timeSpans.map { dateRange ->
            val selectedDays = dateRange.weekDays.filterIsInstance<Int>()
            // The complement of the selected days within codes 1 to 7.
            val unselectedDays = listOf(1, 2, 3, 4, 5,  6, 7).filterNot(selectedDays::contains)
            when {
                // A span counts as a run when either its selected days or the days left out are
                // unbroken. For example, [6, 7, 1] is not a run itself, but [2, 3, 4, 5] is, so
                // the span is shown as running from 6 to 1 in list order.
                isContinuous(selectedDays) || (!isContinuous(selectedDays) && isContinuous(unselectedDays)) -> {
                    // The range takes the first and last days in the order weekDays gives them;
                    // one day, or none, is listed on its own instead.
                    if (selectedDays.size > 1) {
                        RewardPeriod.Consecutive(
                            selectedDays.first().let(SelectionKind::fromCode),
                            selectedDays.last().let(SelectionKind::fromCode),
                            formatTimeRange(dateRange.startTimeStr, dateRange.endTimeStr)
                        )
                    } else {
                        RewardPeriod.NonConsecutive(
                            selectedDays.map(SelectionKind::fromCode),
                            formatTimeRange(dateRange.startTimeStr, dateRange.endTimeStr)
                        )
                    }
                }

                else -> {
                    // Scattered days such as [1, 3, 5] leave [2, 4, 6, 7], which is not a run
                    // either, so every day is listed.
                    RewardPeriod.NonConsecutive(
                        selectedDays.map(SelectionKind::fromCode),
                        formatTimeRange(dateRange.startTimeStr, dateRange.endTimeStr)
                    )
                }
            }
        }
    }
}

/**
 * The start is printed without a year and the end with one; an empty side prints as "".
 */
fun formatValidity(validFrom: String, validUntil: String, locale: Locale): String =
    "${formatDate(validFrom, "dd MMM", locale)} - ${formatDate(
        validUntil,
        "dd MMM yyyy",
        locale
    )}"

/**
 * A null melvoRix gives a null detail, while exist is copied either way.
 */
fun RiderMelvoRixDataModel.toRewardModel(locale: Locale) =
    RiderMelvoRixDomainModel(
        exist = exist,
        melvoRix = melvoRix?.let { mission ->
            val status = RideStatus.fromLabel(mission.status)
            // A started mission with explicit participation is active. A started mission without
            // it becomes active only once validFrom has passed. A mission that has not started, or
            // whose started flag is null, is not active.
            val isActive = when {
                mission.started == true && mission.explicitParticipation -> true
                mission.started == true && !mission.explicitParticipation ->
                    DateTime(mission.validFrom).isBeforeNow
                else -> false
            }
            RiderMissionDomainDetailModel(
                id = mission.id,
                status = status,
                validPeriod = formatValidity(mission.validFrom, mission.validUntil, locale),
                daysUntil = daysUntil(mission.validUntil),
                timeSpans = buildSchedules(
                    status = status,
                    rewardAvailable = mission.rewardAvailable,
                    rewardUntil = mission.rewardUntil,
                    timeSpans = mission.timeSpans?.filterIsInstance<DateRangeDataModel>(),
                    locale = locale
                ),
                title = mission.title,
                stampTitleStatus = missionState(status, mission.rewardAvailable, isActive, mission.totalStampCount, mission.achievedAmount),
                description = mission.summary,
                hasClaimableReward = mission.rewardAvailable,
                rewardUntil = mission.rewardUntil
            )
        }
    )
