/*
 * Holds the state for a screen that shows a single ride and its title. At construction it takes
 * the ride saved under "EXTRA_RIDE" or, if none is saved, asks the unpaid-ride fetcher for one.
 * Both paths end in showRide. showRide stores the ride, builds the display list with buildRideInfo
 * and publishes the title, description and list through uiState. sendRideEvent later re-emits the
 * stored ride on events.
 */
package app.ui.items

import io.cyvenor.tada.rider.R
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.UserRepository
import app.fare.display.RideTextFormat
import app.fare.display.getPaymentMethodText
import app.pay.usecase.PaymentMethodNameUseCase
import app.resource.ResourceHelper
import resource.Resource
import app.ride.UnpaidRideFetcher
import app.util.getRideTypeName
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.delivery.map.format

class RideDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val resourceProvider: ResourceHelper,
    private val checkUnpaidRideUseCase: UnpaidRideFetcher,
    private val getPaymentMethodUseCase: PaymentMethodNameUseCase,
) : BaseViewModel() {

    /**
     * Only showRide writes this flow, and it only ever replaces the whole copy, so collectors see
     * the defaults until a ride has been shown.
     */
    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = uiStateFlow.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is lost, and emit waits
     * for any current collectors to take it.
     */
    private val eventFlow = MutableSharedFlow<RideEvent>()
    val events = eventFlow.asSharedFlow()

    /**
     * Stays null until showRide runs, and while it is null sendRideEvent emits nothing.
     */
    var rideModel: RideModel? = null
    val notificationSound: NotificationSound
        get() = userRepository.notificationSound

    /**
     * A saved ride wins; the fetch runs only when the handle holds no ride under that key.
     */
    init {
        savedStateHandle.get<RideModel>("EXTRA_RIDE")?.let { rideModel ->
            showRide(rideModel)
        } ?: loadCurrentRide()
    }

    /**
     * Prefers the name from the payment use case and falls back to formatting the raw payment
     * method when the result is not a success.
     */
    private suspend fun buildRideInfo(ride: RideModel): List<RideInfoItem> {
        val paymentText = ride.paymentMethod
        val paymentResult =
            getPaymentMethodUseCase.executeSafely(PaymentMethodNameUseCase.RideParam(ride))
        val paymentMethodText = if (paymentResult is Resource.SuccessState) {
            paymentResult.data.paymentMethodName
        } else {
            getPaymentMethodText(paymentText, resourceProvider)
        }

        // The items follow a fixed order: id link, date, time range, pickup, stops, destination,
        // ride type, driver name, car, and payment.
        return buildList {
            add(RideInfoItem.LinkItem("#${ride.id}"))
            add(RideInfoItem.RideDateItem(ride.startTime?.format("yyyy.MM.dd") ?: ""))
            add(
                RideInfoItem.ActionItem(
                    buildString {
                        // A missing time shows as "0:00", while a missing date above gives an
                        // empty string, e.g. start 09:05 with no drop-off gives "09:05 ~ 0:00".
                        append(ride.startTime?.format("HH:mm") ?: "0:00")
                        append(" ~ ")
                        append(ride.dropOffTime?.format("HH:mm") ?: "0:00")
                    },
                ),
            )
            add(
                RideInfoItem.HeaderItem(
                    title = ride.pickUpPoint.name ?: "",
                    description = ride.pickUpPoint.address ?: "",
                ),
            )
            addAll(buildTargetPoints(ride))
            add(buildDestinationPoint(ride))
            add(
                RideInfoItem.IconItem(
                    text = getRideTypeName(
                        resourceProvider,
                        ride.productType,
                        ride.carType,
                        ride.options,
                        ride.familyProductRide == true,
                        ride.wheelchairSpaceProductRide,
                        ride.region?.code,
                    ),
                ),
            )
            val driverInfo = ride.driverInfo
            add(RideInfoItem.DriverNameItem(driverInfo?.name ?: ""))
            // Plate and model sit on separate lines, so a missing driver still yields a lone line
            // break.
            add(RideInfoItem.DriverCarItem("${driverInfo?.carPlate ?: ""}\n${driverInfo?.carModel ?: ""}"))
            add(RideInfoItem.PaymentItem(paymentMethodText))
        }
    }

    private fun buildTargetPoints(ride: RideModel): List<RideInfoItem> {
        // A null list gives no items, and a null entry gives an item with an empty title and
        // description.
        return ride.targetPointList?.map { targetPoint ->
            RideInfoItem.ChoiceItem.DetailedChoiceItem(
                title = targetPoint?.name ?: "",
                description = targetPoint?.address ?: "",
            )
        } ?: emptyList()
    }

    private fun buildDestinationPoint(ride: RideModel): RideInfoItem {
        val destinationPoint = ride.destinationPoint
        // An unnamed destination is shown as a placeholder item, not as an item with blank text.
        return if (RideTextFormat.hasUnnamedDestination(ride)) {
            RideInfoItem.ChoiceItem.EmptyChoiceItem
        } else {
            RideInfoItem.ChoiceItem.DetailedChoiceItem(
                title = destinationPoint?.name ?: "",
                description = destinationPoint?.address ?: "",
            )
        }
    }

    private fun loadCurrentRide() {
        viewModelScope.launchSafely {
            val unpaidRideResult = checkUnpaidRideUseCase.executeSafely(Unit)
            // A failed fetch or a null ride leaves uiState at its defaults.
            if (unpaidRideResult !is Resource.SuccessState) return@launchSafely
            val ride = unpaidRideResult.data ?: return@launchSafely
            showRide(ride)
        }
    }

    fun sendRideEvent() {
        viewModelScope.launch {
            rideModel?.let { eventFlow.emit(RideEvent(it)) }
        }
    }

    fun showRide(ride: RideModel) {
        viewModelScope.launch {
            // Set before the suspending payment lookup, so sendRideEvent can emit this ride before
            // uiState shows it.
            rideModel = ride
            val rideInfoList = buildRideInfo(ride)
            uiStateFlow.update {
                it.copy(
                    ride = ride,
                    title = resourceProvider.getStringById(
                        if (ride.payStatus ==
                            PayStatus.PARTIAL_ERROR_PAYMENT
                        ) {
                            R.string.title_dialog_uncharged_ride
                        } else {
                            R.string.title_dialog_pending_ride
                        },
                    ),
                    desc = resourceProvider.getStringById(
                        if (ride.payStatus ==
                            PayStatus.PARTIAL_ERROR_PAYMENT
                        ) {
                            R.string.sub_title_dialog_uncharged_ride
                        } else {
                            R.string.sub_title_dialog_pending_ride
                        },
                    ),
                    rideInfoList = rideInfoList,
                )
            }
        }
    }

    companion object
}
