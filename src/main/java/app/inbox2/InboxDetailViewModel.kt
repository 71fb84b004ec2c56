/*
 * Reads an inbox detail model from saved state and uses its action data to load two UI models: one
 * for a delivery and one for a delivery ride. Each is exposed as a StateFlow that starts at null.
 * Each flow takes an id from the action's data map, calls a use case and, only on success, builds
 * a CytaVelUiModel on Dispatchers.Default from a header builder and a location builder. The flows
 * run only while collected and stop five seconds after the last collector leaves. Marking an item
 * as read runs on the injected application scope rather than viewModelScope.
 */
package app.inbox2

import app.base2.BaseViewModel
import app.delivery.DeliveryDetailsUseCase
import app.delivery.GetDeliveryRideAndRideParameter
import app.delivery.GetDeliveryRideUseCase
import resource.Resource
import resource.errorModel
import inbox.usecase.MarkAsReadInboxParameters
import inbox.usecase.MarkAsReadUseCase
import cytavel.CytaVelAddressUiModel
import cytavel.CytaVelStatusUiModel
import cytavel.CytaVelUiModel
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryPriority
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.data.legacy.app.getHeaderList
import io.cyvenor.tada.rider.data.legacy.app.getStatusIcon
import io.cyvenor.tada.rider.data.legacy.app.receivedDeliveryTimeStamp
import io.cyvenor.tada.rider.model.util.getDisplayingDeliveryRideStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.logError
import app.delivery.map.format
import timber.log.Timber

class InboxDetailViewModel(
    private val applicationScope: CoroutineScope,
    savedStateHandle: SavedStateHandle,
    private val getDeliveryAndRideToRideModelUseCase: DeliveryDetailsUseCase,
    private val getDeliveryRideAndRideUseCase: GetDeliveryRideUseCase,
    private val markAsReadInboxUseCase: MarkAsReadUseCase,
) : BaseViewModel() {

    /**
     * When this key is absent, both flows finish without emitting and stay at their initial null.
     */
    private val inboxDetails = savedStateHandle.get<InboxDetailModel>("EXTRA_INBOX_DETAILS")

    /**
     * Emits at most once, and only when the action, its "deliveryId" entry and a success result
     * all exist. The emitted value can still be null when the delivery has no displaying status.
     */
    val deliveryDetails = flow {
        val action = inboxDetails?.action ?: return@flow

        val deliveryId = action.data?.get("deliveryId") ?: return@flow

        val result = getDeliveryAndRideToRideModelUseCase.executeSafely(deliveryId)
        // Nothing is emitted unless the request succeeded
        if (result !is Resource.SuccessState) return@flow
        emit(loadDeliveryDetailsSuspend(result.data.first))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Works like deliveryDetails, but is keyed by "deliveryRideId" and asks the use case for
     * status recorded times.
     */
    val rideDetails = flow<CytaVelUiModel?> {
        val action = inboxDetails?.action ?: return@flow

        val deliveryRideId = action.data?.get("deliveryRideId") ?: return@flow

        val result =
            getDeliveryRideAndRideUseCase.executeSafely(
                GetDeliveryRideAndRideParameter(
                    rideId = deliveryRideId,
                    withStatusRecordedTime = true
                )
            )
        // Nothing is emitted unless the request succeeded
        if (result !is Resource.SuccessState) return@flow
        emit(loadRideDetailsSuspend(result.data.first))
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private fun buildDeliveryLocations(
        delivery: Delivery
    ): List<CytaVelAddressUiModel> {
        // The header list decides both which addresses appear and their order, and a missing
        // status gives an empty list. For example, headers [PICKUP, DELIVERY] give [origin flagged
        // true, destination flagged false].
        val headerList = delivery.displayingDeliveryRideStatus?.getHeaderList().orEmpty()
        val locationList = mutableListOf<CytaVelAddressUiModel>()
        headerList.forEach { status ->
            when (status) {
                DisplayingDeliveryRideStatus.PICKUP -> {
                    locationList.add(
                        CytaVelAddressUiModel(
                            true,
                            delivery.locationFromFullAddress
                        )
                    )
                }

                DisplayingDeliveryRideStatus.DELIVERY, DisplayingDeliveryRideStatus.RETURN -> {
                    locationList.add(
                        CytaVelAddressUiModel(
                            false,
                            delivery.locationToFullAddress
                        )
                    )
                }

                else -> Unit
            }
        }

        return locationList
    }

    private fun buildRideLocations(
        rideModel: DeliveryRideResponse
    ): List<CytaVelAddressUiModel> {
        // Only the first delivery supplies the pickup address, and first() throws
        // NoSuchElementException when the ride has no deliveries.
        val pickUp =
            CytaVelAddressUiModel(
                true,
                rideModel.deliveries.first().locationFromFullAddress
            )
        // Adds one drop-off per delivery, in list order. For example, three deliveries produce
        // four addresses: the first delivery's origin followed by the three destinations.
        val dropOffList =
            rideModel
                .deliveries
                .map {
                    CytaVelAddressUiModel(
                        false,
                        it.locationToFullAddress
                    )
                }

        return mutableListOf<CytaVelAddressUiModel>().apply {
            add(pickUp)
            addAll(dropOffList)
        }
    }

    /**
     * A null return here makes loadDeliveryDetailsSuspend yield null. The direct flag is true only
     * when fromValue maps the priority and that priority is a direct delivery.
     */
    private fun buildDeliveryHeader(delivery: Delivery): CytaVelStatusUiModel? {
        val status = delivery.displayingDeliveryRideStatus ?: return null
        val deliveryPriority = DeliveryPriority.fromValue(delivery.priority)
        val timestamp =
            status.receivedDeliveryTimeStamp(delivery)
        return CytaVelStatusUiModel(
            status.getStatusIcon(),
            status.strRes,
            deliveryPriority?.isDirectDelivery == true,
            timestamp?.format("yy/MM/dd HH:mm")
        )
    }

    private fun buildRideHeader(rideModel: DeliveryRideResponse): CytaVelStatusUiModel {
        // The !! throws NullPointerException when no status can be derived, and that exception
        // would surface in the rideDetails flow.
        val status = rideModel.getDisplayingDeliveryRideStatus()!!
        return CytaVelStatusUiModel(
            status.getStatusIcon(),
            status.strRes,
            rideModel.isDirect,
            formatRideTimestamp(rideModel)
        )
    }

    /**
     * CREATED uses the ride's create time, while FINISHED and both cancelled states use the
     * drop-off time. Any other status, a null status or a missing time gives a null timestamp.
     */
    private fun formatRideTimestamp(rideModel: DeliveryRideResponse): String? {
        val status = rideModel.getDisplayingDeliveryRideStatus()

        return when (status) {
            DisplayingDeliveryRideStatus.CREATED -> {
                rideModel.rideDetail.createTime?.format("yy/MM/dd HH:mm")
            }

            DisplayingDeliveryRideStatus.FINISHED,
            DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED,
            DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED -> {
                rideModel.rideDetail.dropOffTime?.format("yy/MM/dd HH:mm")
            }

            else -> null
        }
    }

    /**
     * Runs the mapping on Dispatchers.Default, off the main thread, and returns null when
     * buildDeliveryHeader does.
     */
    private suspend fun loadDeliveryDetailsSuspend(delivery: Delivery) =
        withContext(Dispatchers.Default) {
            buildDeliveryHeader(delivery)?.let { header ->
                CytaVelUiModel(
                    status = header,
                    addresses = buildDeliveryLocations(delivery)
                )
            }
        }

    /**
     * Unlike the delivery path this never returns null, but it can throw from buildRideHeader or
     * buildRideLocations.
     */
    private suspend fun loadRideDetailsSuspend(rideModel: DeliveryRideResponse) =
        withContext(Dispatchers.Default) {
            CytaVelUiModel(
                status = buildRideHeader(rideModel),
                addresses = buildRideLocations(rideModel)
            )
        }

    fun markAsRead(
        topicIdentifier: String?,
        inboxItemId: String?
    ) {
        // At least one of the two ids must be present; when both are null, the method logs an
        // error and returns without calling the use case.
        if (topicIdentifier == null && inboxItemId == null) {
            "Either topicIdentifier or inboxItemId should not be null.".logError()
            return
        }
        // Launched on the application scope, so the request is not cancelled when viewModelScope
        // is; the result is ignored.
        applicationScope.launch {
            markAsReadInboxUseCase.executeSafely(
                MarkAsReadInboxParameters(
                    topicIdentifier = topicIdentifier,
                    inboxItemId = inboxItemId
                )
            )
        }
    }

    companion object
}

/** Logs this message as an error. */
private fun String.logError() = Timber.e(this)

/** [InboxDetailViewModel.deliveryDetails], in the call form the dialog uses. */
internal fun InboxDetailViewModel.getDeliveryDetails() = deliveryDetails

/** [InboxDetailViewModel.rideDetails], in the call form the dialog uses. */
internal fun InboxDetailViewModel.getRideDetails() = rideDetails
