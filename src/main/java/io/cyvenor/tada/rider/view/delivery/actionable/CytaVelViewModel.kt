/*
 * Builds tracker state for the screen from an actionable inbox item read out of saved state. Two
 * cold flows each look up one id in the item's action data, fetch through a use case and build a
 * TrackerState on the Default dispatcher. Each is shared as a StateFlow that starts at null, runs
 * while collected and stops five seconds after the last collector leaves. A missing id, a failed
 * fetch or a status with no header leaves the value at null. Marking the item as read runs on the
 * application scope instead of the view model scope.
 */
package io.cyvenor.tada.rider.view.delivery.actionable

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import ao.TrackerHeader
import ao.TrackerLocation
import ao.TrackerState

import di.BaseViewModel

import io.cyvenor.tada.rider.model.Delivery
import io.cyvenor.tada.rider.model.DeliveryPriority
import io.cyvenor.tada.rider.model.DeliveryRideResponse
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.model.InboxDetailModel
import io.cyvenor.tada.rider.model.getHeaderList
import io.cyvenor.tada.rider.model.getStatusIcon
import io.cyvenor.tada.rider.model.receivedDeliveryTimeStamp
import io.cyvenor.tada.rider.model.util.getDisplayingDeliveryRideStatus

import iz.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

import resource.Resource

import qk.GetDeliveryAndRideToRideModelUseCase
import qk.GetDeliveryRideAndRideParams
import qk.GetDeliveryRideAndRideUseCase

import sk.MarkAsReadInboxParams
import sk.MarkAsReadInboxUseCase

class CytaVelViewModel(
    private val applicationScope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
    private val getDeliveryAndRideToRideModelUseCase: GetDeliveryAndRideToRideModelUseCase,
    private val getDeliveryRideAndRideUseCase: GetDeliveryRideAndRideUseCase,
    private val markAsReadInboxUseCase: MarkAsReadInboxUseCase,
) : BaseViewModel() {

    // Storing the actionable Inbox Item that is to be displayed.
    private val inboxDetailModel =
        savedStateHandle.get<InboxDetailModel>(EXTRA_INBOX_DETAILS)

    /**
     * Emits at most once per run. After a stop, a new collector restarts the upstream, which
     * fetches again.
     */
    private val cytaVelFlow: StateFlow<TrackerState?> =
        flow {
            // If the item, its action, its data or the id is null, the flow completes without
            // emitting and the value stays null.
            inboxDetailModel?.action?.data?.get(KEY_DELIVERY_ID)?.let { deliveryId ->
                when (val deliveryToRideResult = getDeliveryAndRideToRideModelUseCase.execute(deliveryId)) {
                    is Resource.Success -> {
                        val (delivery, ride) = deliveryToRideResult.data
                        // loadDeliveryState returns null when the delivery has no displaying
                        // status. That null is emitted as is, which looks the same as the initial
                        // value.
                        emit(loadDeliveryState(delivery))
                    }
                    else -> Unit
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null,
        )

    /**
     * Same lifecycle as cytaVelFlow, keyed on the delivery ride id instead of the delivery
     * id.
     */
    private val rideTrackerFlow: StateFlow<TrackerState?> =
        flow {
            inboxDetailModel?.action?.data?.get(KEY_DELIVERY_RIDE_ID)?.let { deliveryRidId ->
                when (val deliveryRideAndRideResult =
                    getDeliveryRideAndRideUseCase.execute(GetDeliveryRideAndRideParams(deliveryRidId, true))) {
                    is Resource.Success -> {
                        val (deliveryRide, ride) = deliveryRideAndRideResult.data
                        // The check is needed because loadRideState reads the status through the
                        // non-null extension below, which throws when the status is null.
                        if (deliveryRide.getDisplayingDeliveryRideStatus() != null) {
                            emit(loadRideState(deliveryRide))
                        }
                    }
                    else -> Unit
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null,
        )

    fun getCytaVelFlow() = cytaVelFlow

    fun getRideTrackerFlow() = rideTrackerFlow

    fun markInboxItemAsRead(topicIdentifier: String?, inboxItemId: String?) {
        // The call is skipped only when both ids are null. Either one alone is passed on.
        if (topicIdentifier == null && inboxItemId == null) {
            LogUtil.log("Either topicIdentifier or inboxItemId should not be null.")
            return
        }

        // A job on applicationScope is not cancelled when the view model is cleared, so the
        // request can still finish if the screen closes right away.
        applicationScope.launch {
            markAsReadInboxUseCase.execute(MarkAsReadInboxParams(topicIdentifier, inboxItemId))
        }
    }

    /**
     * Returns null when the delivery has no displaying status, and loadDeliveryState then yields
     * no state.
     */
    private fun buildDeliveryHeader(delivery: Delivery): TrackerHeader? {
        val deliveryHeaderPrimary = delivery.displayingDeliveryRideStatus

        return if (deliveryHeaderPrimary != null) {
            val icon = deliveryHeaderPrimary.getStatusIcon()
            val title = deliveryHeaderPrimary.strRes
            // A priority value that fromValue does not recognise counts as not direct.
            val isDirect = DeliveryPriority.fromValue(delivery.priority)?.isDirectDelivery() ?: false
            // The time is null when the status gives no received timestamp.
            val time = deliveryHeaderPrimary.receivedDeliveryTimeStamp(delivery)
                ?.toString(FORMAT_DATE_TIME)

            TrackerHeader(icon, title, isDirect, time)
        } else null
    }

    /**
     * Follows the order of the status's header list. PICKUP maps to the origin address flagged
     * true, and both DELIVERY and RETURN map to the destination address flagged false. Other
     * entries are dropped, and a repeated entry gives a repeated location.
     */
    private fun buildDeliveryHeaders(delivery: Delivery): List<TrackerLocation> {
        val deliveryLocationHeaders =
            delivery.displayingDeliveryRideStatus?.getHeaderList() ?: emptyList()

        return mutableListOf<TrackerLocation>().apply {
            deliveryLocationHeaders.forEach { header ->
                when (header) {
                    DisplayingDeliveryRideStatus.PICKUP ->
                        add(TrackerLocation(true, delivery.locationFromFullAddress))
                    DisplayingDeliveryRideStatus.DELIVERY,
                    DisplayingDeliveryRideStatus.RETURN ->
                        add(TrackerLocation(false, delivery.locationToFullAddress))
                    else -> {}
                }
            }
        }
    }

    /**
     * Requires a non-null status, because the extension property throws on null. The flow checks
     * this before calling.
     */
    private fun buildRideHeader(deliveryRide: DeliveryRideResponse): TrackerHeader {
        val deliveryHeaderPrimary = deliveryRide.displayingDeliveryRideStatus

        return TrackerHeader(
            icon = deliveryHeaderPrimary.getStatusIcon(),
            title = deliveryHeaderPrimary.strRes,
            isDirect = deliveryRide.isDirect,
            time = deliveryRide.formatRideTime(),
        )
    }

    private fun buildRideLocations(deliveryRide: DeliveryRideResponse): List<TrackerLocation> {
        // Needs at least one delivery, since first() throws on an empty list. The pickup is always
        // taken from the first delivery only.
        val pickUpLocation = deliveryRide.deliveries.first().locationFromFullAddress
        val pickUpHeader = TrackerLocation(true, pickUpLocation)
        // One drop-off per delivery, in list order. For example, three deliveries give four
        // locations: the pickup, then the three drop-offs.
        val deliveryLocations = deliveryRide.deliveries.map {
            TrackerLocation(false, it.locationToFullAddress)
        }

        return mutableListOf<TrackerLocation>().apply {
            add(pickUpHeader)
            addAll(deliveryLocations)
        }
    }

    /**
     * @return Formatted result for date for certain [DisplayingDeliveryRideStatus].
     */
    private fun DeliveryRideResponse.formatRideTime(): String? {
        // CREATED uses the creation time. Both cancelled statuses and FINISHED use the drop-off
        // time. Any other status, or a missing time, gives null.
        return when (displayingDeliveryRideStatus) {
            DisplayingDeliveryRideStatus.CREATED ->
                rideDetail.createTime?.toString(FORMAT_DATE_TIME)
            DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED,
            DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED ->
                rideDetail.dropOffTime?.toString(FORMAT_DATE_TIME)
            DisplayingDeliveryRideStatus.FINISHED ->
                rideDetail.dropOffTime?.toString(FORMAT_DATE_TIME)
            else -> null
        }
    }

    private suspend fun loadDeliveryState(delivery: Delivery): TrackerState? {
        // Builds the header and locations off the main thread. The header is built first because a
        // null header skips the locations entirely.
        return withContext(Dispatchers.Default) {
            buildDeliveryHeader(delivery)?.let {
                val deliveryLocations = buildDeliveryHeaders(delivery)
                TrackerState(it, deliveryLocations)
            }
        }
    }

    /**
     * Returns a state in every case. The null status case is filtered out earlier, in
     * rideTrackerFlow.
     */
    private suspend fun loadRideState(deliveryRide: DeliveryRideResponse): TrackerState {
        return withContext(Dispatchers.Default) {
            TrackerState(
                deliveryHeader = buildRideHeader(deliveryRide),
                ridLocations = buildRideLocations(deliveryRide)
            )
        }
    }

    /**
     * EXTRA_INBOX_DETAILS is the saved-state key. The two id keys are looked up in the inbox
     * action's data map.
     */
    companion object {
        private const val EXTRA_INBOX_DETAILS = "EXTRA_INBOX_DETAILS"
        private const val KEY_DELIVERY_ID = "deliveryId"
        private const val KEY_DELIVERY_RIDE_ID = "deliveryRideId"
        private const val FORMAT_DATE_TIME = "yy/MM/dd HH:mm"
    }
}

/** Whether this priority sends the parcel straight to the receiver. */
private fun DeliveryPriority.isDirectDelivery(): Boolean = isDirectDelivery

/** The status the delivery ride shows; a ride without one can't be shown in the tracker. */
private val DeliveryRideResponse.displayingDeliveryRideStatus: DisplayingDeliveryRideStatus
    get() = getDisplayingDeliveryRideStatus()!!
