/*
 * Models the list's two row kinds, and each kind reports the ViewType the adapter uses to choose
 * its holder.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history

import io.cyvenor.tada.rider.data.legacy.app.PastListItem

sealed interface RideHistoryItem {
    data class Header(val count: Int) : RideHistoryItem {
        override val viewType: ViewType
            get() = ViewType.Header
    }

    data class Ride(val item: PastListItem) : RideHistoryItem {
        override val viewType: ViewType
            get() = ViewType.Ride
    }

    val viewType: ViewType

    companion object Factory {
        /**
         * A header with count 0, used by the adapter's reset.
         */
        fun create(): Header = Header(0)
    }
}
