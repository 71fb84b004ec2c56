/*
 * Models the list's rows: a header holding only its title, and an event row carrying display
 * texts, type, id, detail page link and remaining type. Each case returns a fixed ListItemType, so
 * rows can be told apart by `type`.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import rider.incentive.TadaEventType

sealed interface ListItem {
    val type: ListItemType

    data class HeaderItem(
        val titleText: String
    ) : ListItem {
        override val type: ListItemType
            get() = ListItemType.Header
    }

    data class EventItem(
        val titleText: String,
        val subTitleText: String,
        val dateText: String,
        val eventType: TadaEventType,
        val id: String,
        val webViewUri: String,
        val remainingType: RemainingType
    ) : ListItem {
        override val type: ListItemType
            get() = ListItemType.Event
    }
}
