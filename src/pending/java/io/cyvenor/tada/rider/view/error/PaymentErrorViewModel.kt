/*
 * Backs the payment-error screen. It takes a ride from the saved-state key EXTRA_RIDE or, when
 * none was passed, from the unpaid-ride check. bindRide stores that ride and publishes header
 * texts and ErrorItem rows through uiStateFlow. buildItems makes the rows from ride fields and the
 * payment label resolved by getPaymentMethodUseCase. emitRideEvent sends the current ride as a
 * one-off event on eventFlow.
 */
package io.cyvenor.tada.rider.view.error

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cp.PaymentErrorEvent
import cp.PaymentErrorUiState
import app.base2.BaseViewModel
import hm.ResourceProvider
import hm.productTitle
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.data.legacy.app.NotificationSound
import io.cyvenor.tada.rider.model.PayStatus
import io.cyvenor.tada.rider.model.RideModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mm.isDestinationEmpty
import mm.toDisplayName
import resource.Resource
import vk.GetPaymentMethodUseCase
import app.data.UserRepository
import zk.CheckUnpaidRideUseCase

class PaymentErrorViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val resourceProvider: ResourceProvider,
    private val checkUnpaidRideUseCase: CheckUnpaidRideUseCase,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase
) : BaseViewModel() {

    companion object {}

    private val uiState = MutableStateFlow(PaymentErrorUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * This flow has no replay or buffer, so an event emitted while no collector is subscribed is
     * dropped.
     */
    private val events = MutableSharedFlow<PaymentErrorEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * Read through from the repository on each access rather than cached.
     */
    val notificationSound: NotificationSound
        get() = userRepository.notificationSound

    /**
     * Set only inside bindRide's coroutine, so it stays null until that runs; emitRideEvent does
     * nothing while it is null.
     */
    var ride: RideModel? = null

    private suspend fun buildItems(ride: RideModel): List<ErrorItem> {

        val paymentMethod = ride.paymentMethod

        // A successful lookup supplies the label. Any other Resource result falls back to the
        // display name of the ride's own paymentMethod.
        val paymentResult = getPaymentMethodUseCase.execute(GetPaymentMethodUseCase.Params(ride))
        val paymentLabel = when(paymentResult) {
            is Resource.Success -> paymentResult.data.label()
            else -> paymentMethod.toDisplayName(resourceProvider = resourceProvider)
        }

        // Row order is fixed: id, date, time, pickup, each target stop, final destination,
        // product, driver, car, payment.
        return mutableListOf<ErrorItem>().apply {
            add(ErrorItem.Id("#" + ride.id))
            // A missing startTime yields an empty date string.
            add(ErrorItem.Date((ride.startTime?.toString("yyyy.MM.dd")).orEmpty()))
            // Either missing time prints 0:00. For example, start 09:05 with no drop-off gives
            // "09:05 ~ 0:00".
            add(
                ErrorItem.Time(
                    "${ride.startTime?.toString("HH:mm") ?: "0:00"}" +
                            " ~ ${ride.dropOffTime?.toString("HH:mm") ?: "0:00"}"
                )
            )
            add(ErrorItem.Pickup((ride.pickUpPoint.name).orEmpty(), (ride.pickUpPoint.address).orEmpty()))
            addAll(buildTargetItems(ride))
            add(buildDestinationItem(ride))
            add(
                ErrorItem.Product(
                    productTitle(
                        resourceProvider,
                        ride.productType,
                        ride.carType,
                        ride.options,
                        ride.familyProductRide == true,
                        ride.region?.displayName()
                    )
                )
            )

            add(ErrorItem.DriverName((ride.driverInfo?.name).orEmpty()))
            // Plate and model are joined over two lines; when both are missing the text is just a
            // newline.
            add(ErrorItem.Car("${ride.driverInfo?.carPlate.orEmpty()}\n${ride.driverInfo?.carModel.orEmpty()}"))
            add(ErrorItem.Payment(paymentLabel))
        }
    }

    private fun buildTargetItems(ride: RideModel): List<ErrorItem> {
        // A null target list yields no rows, and each point's null name or address becomes an
        // empty string.
        return ride.targetPointList?.map { targetPoint ->
            ErrorItem.Destination.Point(
                targetPoint.name.orEmpty(), targetPoint.address.orEmpty()
            )
        } ?: emptyList()
    }

    private fun buildDestinationItem(ride: RideModel): ErrorItem {
        return when {
            // A ride without a destination gets the None marker instead of a point with empty
            // strings.
            ride.isDestinationEmpty() -> ErrorItem.Destination.None
            else -> ErrorItem.Destination.Point(
                name = ride.destinationPoint?.name.orEmpty(),
                address = ride.destinationPoint?.address.orEmpty()
            )
        }
    }

    private fun loadRide() {
        launchSafely(viewModelScope) {
            // Only a Success with non-null data binds a ride; errors and empty results leave the
            // initial UI state untouched.
            when (val result = checkUnpaidRideUseCase.execute(Unit)) {
                is Resource.Success -> bindRide(result.data ?: return@launchSafely)
                else -> {}
            }
        }
    }

    fun emitRideEvent() {
        viewModelScope.launch {
            ride?.let { events.emit(PaymentErrorEvent(it)) }
        }
    }

    init {
        // A ride passed through saved state takes priority, and the unpaid-ride check runs only
        // when none was passed.
        val ride = savedStateHandle.get<RideModel?>("EXTRA_RIDE")
        if (ride != null) {
            bindRide(ride)
        } else {
            loadRide()
        }
    }

    fun bindRide(ride: RideModel) {
        viewModelScope.launch {
            // The ride is stored before buildItems suspends, so emitRideEvent can already send it
            // before the UI state is updated.
            this@PaymentErrorViewModel.ride = ride
            val items = buildItems(ride)
            uiState.update {
                it.copy(
                    ride = ride,
                    headerTitle = resourceProvider.getString(
                        if (ride.payStatus == PayStatus.PARTIAL_ERROR_PAYMENT) {
                            R.string.header_partial_payment_error
                        } else {
                            R.string.header_payment_error
                        }
                    ),
                    headerDescription = resourceProvider.getString(
                        if (ride.payStatus == PayStatus.PARTIAL_ERROR_PAYMENT) {
                            R.string.desc_partial_payment_error
                        } else {
                            R.string.desc_payment_error
                        }
                    ),
                    items = items
                )
            }
        }
    }

}
