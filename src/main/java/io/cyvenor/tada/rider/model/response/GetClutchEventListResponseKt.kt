/*
 * Builds the display text for a RemainingTime by nesting two string resources: the unit format
 * holds the number, and the boundary format wraps that phrase.
 */
@file:JvmName("GetClutchEventListResponseKt")

package io.cyvenor.tada.rider.model.response

import io.cyvenor.tada.rider.data.legacy.app.response.RemainingTime
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.data.legacy.app.response.TimeType

import androidx.annotation.StringRes

import io.cyvenor.tada.R

import hm.ResourceProvider

/**
 * The inner call formats num with the unit resource, and its result becomes the argument for the
 * boundary resource.
 */
fun RemainingTime.toDateText(resourceProvider: ResourceProvider): String {
    return resourceProvider.getString(timeType.toRes(), num).let { concatText ->
        resourceProvider.getString(remainingType.toRes(), concatText)
    }
}

@StringRes
fun TimeType.toRes(): Int {
    // Used as an expression, this when must cover every enum value, so a new TimeType will not
    // compile without a resource here.
    return when (this) {
        TimeType.Min -> R.string.format_minutes
        TimeType.Hour -> R.string.format_hours
        TimeType.Day -> R.string.format_days
    }
}

@StringRes
fun RemainingType.toRes(): Int {
    return when (this) {
        RemainingType.BeforeEventStart -> R.string.format_remaining_time_event_start
        RemainingType.BeforeEventEnd -> R.string.format_remaining_time_event_end
        RemainingType.BeforeClaimStart -> R.string.format_remaining_time_claim_start
        RemainingType.BeforeClaimEnd -> R.string.format_remaining_time_claim_end
    }
}
