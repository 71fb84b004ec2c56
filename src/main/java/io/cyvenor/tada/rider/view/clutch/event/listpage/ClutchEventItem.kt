package io.cyvenor.tada.rider.view.clutch.event.listpage

import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import rider.incentive.TadaEventType

/** A row of the clutch event list: the header with the list's title, or one event. */
sealed class ClutchEventItem {
    data class Header(val title: String) : ClutchEventItem()

    data class Event(
        val title: String,
        val subTitle: String,
        val remainingText: String,
        val eventType: TadaEventType,
        val eventId: String,
        val detailPageUrl: String,
        val remainingType: RemainingType,
    ) : ClutchEventItem()
}
