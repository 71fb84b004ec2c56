/*
 * Loads the event list through the use case, keeps only invite-friends and ride events, and
 * publishes a header row followed by one row per kept event. Callers collect `events` and trigger
 * work with `loadEvents`. The list is only replaced when the use case returns a success state, so
 * a failed load leaves the previous rows as they were.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.GetClutchEventListUseCase
import app.resource.ResourceHelper
import resource.Resource
import resource.errorModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.GetClutchEventListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.data.legacy.app.response.toDateText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import rider.incentive.TadaEventType

class ClutchEventListViewModel(
    private val getClutchEventListUseCase: GetClutchEventListUseCase,
    private val resourceProvider: ResourceHelper,
) : BaseViewModel() {

    /**
     * Starts empty, so collectors see no rows, not even a header, until the first load succeeds.
     */
    private val scope: MutableStateFlow<List<ListItem>> = MutableStateFlow(emptyList())
    val events: StateFlow<List<ListItem>> = scope.asStateFlow()

    // The header text depends on whether any invite-friends event is present.
    private fun buildHeaderTitle(events: List<GetClutchEventListResponse>): String =
        if (events.any { TadaEventType.fromAlias(it.alias) == TadaEventType.INVITE_FRIENDS }) {
            resourceProvider.getStringById(R.string.list_header_title_invite_eligible)
        } else {
            resourceProvider.getStringById(R.string.list_header_title_normal)
        }

    /**
     * An alias that maps to any other type, or to no type at all, is dropped before the header is
     * built or any row is made.
     */
    private fun isDisplayable(event: GetClutchEventListResponse): Boolean {
        return when (TadaEventType.fromAlias(event.alias)) {
            TadaEventType.INVITE_FRIENDS,
            TadaEventType.RIDE_TADA -> true

            else -> false
        }
    }

    fun loadEvents() {
        launchSafely(viewModelScope) {
            val resource = getClutchEventListUseCase.executeSafely(Unit)
            if (resource is Resource.SuccessState) {
                val data: List<GetClutchEventListResponse> = resource.data.filter { isDisplayable(it) }
                // If every event is filtered out, the published list is just this header with the
                // normal title.
                val headerTitle: String = buildHeaderTitle(data)
                val newList: MutableList<ListItem> = mutableListOf()
                newList.add(ListItem.HeaderItem(headerTitle))
                val mappedData: List<ListItem.EventItem> = data.map {
                    // When an event has no remaining time, its date text is empty and its
                    // remaining type falls back to BeforeEventStart.
                    ListItem.EventItem(
                        titleText = it.title,
                        subTitleText = it.subTitle,
                        dateText = it.remainingTime?.toDateText(resourceProvider) ?: "",
                        eventType = TadaEventType.fromAlias(it.alias) ?: TadaEventType.RIDE_TADA,
                        id = it.id,
                        webViewUri = it.detailPageUrl,
                        remainingType = it.remainingTime?.remainingType ?: RemainingType.BeforeEventStart
                    )
                }
                newList.addAll(mappedData)
                // The whole list is swapped for a new instance in one assignment, so each
                // successful load gives one emission, with the header always at index 0.
                scope.value = newList
            }
        }
    }
}
