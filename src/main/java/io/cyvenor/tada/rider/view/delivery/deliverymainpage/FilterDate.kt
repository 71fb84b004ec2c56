/*
 * Describes the date range of the delivery list filter, either a preset span that ends now or a
 * custom pair of bounds, and is Parcelable so it can be put into a Bundle.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

sealed class FilterDate : Parcelable {

    @Parcelize
    object Week : FilterDate()

    @Parcelize
    object Month : FilterDate()

    @Parcelize
    object ThreeMonth : FilterDate()

    @Parcelize
    data class Custom(val dateFrom: DateTime, val dateTo: DateTime) : FilterDate()

    fun datePair(): Pair<DateTime, DateTime> {
        /**
         * Presets are worked out again on each call from the current UTC time; Week, for example,
         * always covers the seven days before the call, and Custom returns its stored bounds
         * unchanged.
         */
        val dateTimeTo = DateTime.now().withZone(DateTimeZone.UTC)
        return when (this) {
            Week -> dateTimeTo.minusWeeks(1) to dateTimeTo
            Month -> dateTimeTo.minusMonths(1) to dateTimeTo
            ThreeMonth -> dateTimeTo.minusMonths(3) to dateTimeTo
            is Custom -> dateFrom to dateTo
        }
    }
}
