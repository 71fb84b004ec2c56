/*
 * Loads the clutch event list each time loadEvents is called and publishes it as a read-only state
 * flow of list items for the list page. A successful use case result is narrowed to the ride and
 * invite-friends aliases. A header is put first, with a title that depends on whether an
 * invite-friends event is present, and each kept event becomes an Event item. Any other result
 * leaves the previously published list in place, so the flow starts empty and can stay empty.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

import androidx.lifecycle.viewModelScope
import hm.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.response.GetClutchEventListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.model.response.toDateText
import app.zalnobex.GetClutchEventListUseCase
import resource.Resource
import rider.incentive.TadaEventType as ClutchEventAlias
import io.cyvenor.tada.rider.view.clutch.event.from
import io.cyvenor.tada.rider.view.clutch.event.value
import app.base2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClutchEventViewModel(
    private val getClutchEventListUseCase: GetClutchEventListUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    /**
     * Starts empty and is replaced as a whole list on each successful load, never appended to.
     */
    private val eventsState = MutableStateFlow<List<ClutchEventItem>>(emptyList())

    /**
     * Each call starts a new load and calls are not deduplicated, so two quick calls both fetch
     * and the one that finishes last sets the list.
     */
    fun loadEvents() {
        launchOn(viewModelScope) {
            when (val result = getClutchEventListUseCase.execute(Unit)) {
                is Resource.Success -> {
                    val rawEvents = result.data
                    // Events with any other alias, or an alias that from() does not map, are
                    // dropped before both the title and the items are built.
                    val eventsList = rawEvents.filter { isSupportedAlias(it) }
                    val eventTitle = buildTitle(eventsList)
                    val items = mutableListOf<ClutchEventItem>()
                    // The header is added even when no event survives the filter, giving a
                    // one-item list.
                    items.add(ClutchEventItem.Header(eventTitle))
                    // A missing remaining time gives an empty text and the BeforeEventStart type.
                    // The RIDE_TADA fallback for eventType is not reached for kept items, because
                    // the filter only keeps aliases that from() maps.
                    items.addAll(
                        eventsList.map { item ->
                            ClutchEventItem.Event(
                                title = item.title,
                                subTitle = item.subTitle,
                                remainingText = item.remainingTime?.toDateText(resourceProvider) ?: "",
                                eventType = ClutchEventAlias.from(item.alias)
                                    ?: ClutchEventAlias.RIDE_TADA,
                                eventId = item.id,
                                detailPageUrl = item.detailPageUrl,
                                remainingType = item.remainingTime?.remainingType
                                    ?: RemainingType.BeforeEventStart,
                            )
                        },
                    )
                    // StateFlow compares by equality, so collectors see no new emission when the
                    // rebuilt list equals the current one.
                    eventsState.value = items
                }

                else -> Unit
            }
        }
    }

    // The referral title is used as soon as one invite-friends event is listed.
    private fun buildTitle(list: List<GetClutchEventListResponse>): String {
        val hasInvite = list.any {
            ClutchEventAlias.from(it.alias) == ClutchEventAlias.INVITE_FRIENDS
        }
        return if (hasInvite) {
            resourceProvider.getString(R.string.menu_clutch_event_referral)
        } else {
            resourceProvider.getString(R.string.menu_clutch_event)
        }
    }

    private fun isSupportedAlias(item: GetClutchEventListResponse): Boolean {
        // A null from from(), or any alias other than these two, falls to false.
        return when (ClutchEventAlias.from(item.alias)) {
            ClutchEventAlias.RIDE_TADA,
            ClutchEventAlias.INVITE_FRIENDS,
            -> true

            else -> false
        }
    }

    /**
     * Read-only view of the same state, so only this class can replace the list.
     */
    fun getEvents(): StateFlow<List<ClutchEventItem>> = eventsState.asStateFlow()

    /** Runs [block] in [scope], its failures handled as the base view model handles them. */
    private fun launchOn(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        launchSafely(scope, block)
}
