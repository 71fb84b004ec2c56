/*
 * Helpers that turn a RemainingTime into display text and convert timestamps and durations for
 * GetClutchEventListResponse.remainingTime. The unit string is formatted first with the number,
 * and that result is then passed into the phrase chosen by the remaining type.
 */
@file:JvmName("GetClutchEventListResponseKt")

package io.cyvenor.tada.rider.data.legacy.app.response

import app.resource.ResourceHelper

import io.cyvenor.tada.rider.model.legacy.R

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

fun TimeType.toRes(): Int =
    when (this) {
        TimeType.Min -> R.string.format_minutes
        TimeType.Hour -> R.string.format_hours
        TimeType.Day -> R.string.format_days
    }

fun RemainingType.toRes(): Int =
    when (this) {
        RemainingType.BeforeEventStart -> R.string.format_remaining_time_event_start
        RemainingType.BeforeEventEnd -> R.string.format_remaining_time_event_end
        RemainingType.BeforeClaimStart -> R.string.format_remaining_time_claim_start
        RemainingType.BeforeClaimEnd -> R.string.format_remaining_time_claim_end
    }

fun RemainingTime.toDateText(resourceProvider: ResourceHelper) =
    this.let { (remainingType, timeType, num) ->
        resourceProvider.getFormattedString(
            timeType.toRes(),
            num)
            .let {
                resourceProvider.getFormattedString(remainingType.toRes(), it)
            }
    }

fun String.toDateTime() = try {
    // On a parse failure the catch below returns the current time instead of throwing.
    DateTime(this).withZone(DateTimeZone.getDefault())
} catch (e: IllegalArgumentException) {
    DateTime(System.currentTimeMillis())
}

/**
 * Integer division truncates, so 119999 ms gives 1 minute, and a negative difference gives zero or
 * a negative count.
 */
fun Long.toMinutes() =
    (this / (1000 * 60)).toInt() // t/(millis in sec * sec in min)

fun Int.toHours() = this / 60
fun Int.toDays() = this / 1440 // minutes to hours to days
