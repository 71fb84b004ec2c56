/*
 * Backs the ride payment screen: use cases fetch payment methods for a product, for settings or
 * for one ride, and each success is sorted, labelled and written into a single PaymentScreenState
 * held in a StateFlow. Selection, dialog flags and the card menu list live in that same state and
 * change only through copy. Paying reads the selected method from the state, so
 * selectPaymentMethod must run before processRidePayment has anything to pay with. One-shot
 * outcomes leave through shared flows, and failed payments leave through LiveData.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.PaymentMethodListItem
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location4.FusedLocationProviderClient2
import app.data.PaymentMethodRepository
import resource.Resource
import app.inject.PaymentMethodUiModel
import app.inject.sortPaymentMethods
import app.pay.usecase.CardMenuUseCase
import app.pay.usecase.DeletePaymentMethod
import app.pay.usecase.GetPaymentMethodsUseCase
import app.pay.usecase.PayRideParameters
import app.pay.usecase.PayRideUseCase
import app.pay.usecase.PaymentMethodListUseCase
import app.pay.usecase.PaymentMethodListUseCase2
import payment3.PaymentMethod2

/**
 * The location client is forwarded into the Param of the map, settings and card-menu use cases;
 * the repository serves only the auto top-up, notification and AbaPay checks.
 */
class PaymentOrderViewModel(
    private val payRepository: PaymentMethodRepository,
    private val payRideUseCase: PayRideUseCase,
    private val getPaymentMethodUseCaseForSetting: PaymentMethodListUseCase2,
    private val getPaymentMethodForMapUseCase: PaymentMethodListUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getAvailablePaymentMethodForRideUseCase: GetPaymentMethodsUseCase,
    private val getCardMenuListUseCase: CardMenuUseCase,
    private val deletePaymentMethodUseCase: DeletePaymentMethod
) : BaseViewModel() {

    fun submitPaymentMethod(
        pm: PaymentMethodType,
        isDefaultPaymentChecked: Boolean
    ) {
        viewModelScope.launchSafely {
            val result = deletePaymentMethodUseCase.executeSafely(
                DeletePaymentMethod.Param(pm, isDefaultPaymentChecked)
            )
            // Only success is signalled; a failure ends silently here, unlike payRide, which posts
            // it to events.
            if (result !is Resource.Success) return@launchSafely
            paymentSelectedChannel.emit(Unit)
        }
    }

    /**
     * Receives only the failed results of payRide.
     */
    private val _eventLiveData = MutableLiveData<Resource<*>>()
    private val _uiState = MutableStateFlow(PaymentScreenState())
    /**
     * These flows have no replay or buffer, so emit waits for current collectors and a value sent
     * while nothing collects is lost.
     */
    private val refreshChannel = MutableSharedFlow<Unit>()
    private val valueFlow = MutableSharedFlow<Double?>()

    val refreshFlow: SharedFlow<Unit> get() = refreshChannel.asSharedFlow()
    val priceFlow: SharedFlow<Double?> get() = valueFlow.asSharedFlow()
    val events: LiveData<Resource<*>>
        get() = _eventLiveData

    /**
     * Fed by submitPaymentMethod and by a successful payRide, so one collector handles both
     * completion paths.
     */
    private val paymentSelectedChannel = MutableSharedFlow<Unit>()
    private val paymentSelectedFlow: SharedFlow<Unit> = paymentSelectedChannel

    val paymentSelectedFlowView: SharedFlow<Unit>
        get() = paymentSelectedFlow

    val state: StateFlow<PaymentScreenState>
        get() = _uiState.asStateFlow()

    /** The screen state under the name the activity's observers collect it by. */
    val studentFleet: StateFlow<PaymentScreenState>
        get() = state

    fun loadPaymentMethods(
        list: List<PaymentMethodListItem>,
        model: ProductModel?,
        isStudentFleet: Boolean,
        selectedPaymentMethod: PaymentMethodModel,
        couponAvailablePaymentMethods: List<PaymentMethod2>
    ) {
        viewModelScope.launchSafely {

            // The third, unnamed argument is always an empty list, and candidates are taken from
            // each item's payment field.
            val result = getPaymentMethodForMapUseCase.executeSafely(
                PaymentMethodListUseCase.Param(
                    product = model,
                    paymentList = list.map { it.payment },
                    emptyList(),
                    couponAvailablePaymentList = couponAvailablePaymentMethods,
                    isStudentFleet = isStudentFleet,
                    selectedPaymentMethods = selectedPaymentMethod,
                    fusedLocationProviderClient = fusedLocationProviderClient,
                )
            )
            if (result !is Resource.Success) return@launchSafely
            val paymentData = result.data

            val tooltipText = paymentData.tooltipText
            // Only the default method carries the tooltip: with A, B, C where only B is default, B
            // gets tooltipText and A and C get null.
            val uiModels = sortPaymentMethods(paymentData.sortedPaymentMethodTypes).map {
                PaymentMethodUiModel(
                    label = PaymentLabels.paymentLabel(it),
                    paymentMethod = it,
                    tooltipText = tooltipText.takeIf { _ -> it.isDefault }
                )
            }

            _uiState.update {
                it.copy(
                    paymentUiState = PaymentUiState.Loaded(uiModels),
                )
            }

            // Reached only after a successful load, once the new list is already in the state.
            payRepository.setAutoTopUpEnabled(true)
        }
    }

    fun fetchPaymentMethodList() {
        viewModelScope.launchSafely {
            // Same mapping as loadPaymentMethods, but the only input is the location client and no
            // repository call follows.
            val result = getPaymentMethodUseCaseForSetting.executeSafely(
                PaymentMethodListUseCase2.Param(fusedLocationProviderClient),
            )
            if (result !is Resource.Success) return@launchSafely
            val paymentData = result.data
            val tooltipText = paymentData.tooltipText
            val uiModels = sortPaymentMethods(paymentData.sortedPaymentMethodTypes).map {
                PaymentMethodUiModel(
                    label = PaymentLabels.paymentLabel(it),
                    paymentMethod = it,
                    tooltipText = tooltipText.takeIf { _ -> it.isDefault }
                )
            }
            _uiState.update {
                it.copy(
                    paymentUiState = PaymentUiState.Loaded(uiModels),
                )
            }
        }
    }

    /** Loads the payment methods available for the given ride. */
    fun loadAvailablePaymentMethods(ride: RideModel?) {
        // A null ride returns before any coroutine starts, leaving the state untouched.
        ride ?: return

        viewModelScope.launchSafely {
            // The selected id is read when the coroutine starts and is null if nothing is selected
            // yet.
            val selected = state.value.selectedPaymentMethod?.id
            val result = getAvailablePaymentMethodForRideUseCase.executeSafely(
                GetPaymentMethodsUseCase.Param(ride, selected)
            )
            if (result !is Resource.Success) return@launchSafely
            val data = result.data
            val uiModels =
                sortPaymentMethods(data.sortedPaymentMethodTypes).map {
                    PaymentMethodUiModel(
                        label = PaymentLabels.paymentLabel(it),
                        paymentMethod = it,
                        tooltipText = null
                    )
                }
            // Unlike the other loaders, this also shows the pay control and shows or hides the
            // maintenance dialog from the default method's maintenance flag.
            _uiState.update {
                it.copy(
                    paymentUiState = PaymentUiState.Loaded(uiModels),
                    isPayVisible = true,
                    paymentMaintenanceUiState =
                        if (data.isDefaultPmUnderMaintenance)
                            DialogContent.Visible()
                        else
                            DialogContent.Hidden
                )
            }
        }
    }

    fun refreshCardMenuList() {
        viewModelScope.launch {
            val result = getCardMenuListUseCase.executeSafely(
                CardMenuUseCase.Param(fusedLocationProviderClient)
            )
            // On a non-success result, the previous cardMenuList stays in the state.
            if (result !is Resource.Success) return@launch
            val data = result.data
            _uiState.update {
                it.copy(cardMenuList = data.cardMenuList)
            }
        }
    }

    fun resetState() = _uiState.update { it.copy(cardMenuList = null) }

    fun selectPaymentMethod(item: PaymentMethodType) {
        viewModelScope.launch {
            // If no list has loaded yet, the selection is dropped and selectedPaymentMethod is not
            // set.
            val list = (_uiState.value.paymentUiState as? PaymentUiState.Loaded)?.paymentMethodList ?: return@launch

            // Statuses are rewritten by id on the objects the current state already holds: picking
            // B from A, B, C leaves B Selected and A and C Normal, and an id missing from the list
            // sets every entry to Normal.
            list.forEach {
                it.paymentMethod.status = if (it.paymentMethod.id == item.id) PaymentStatus.Selected else PaymentStatus.Normal
            }

            _uiState.update {
                it.copy(
                    paymentUiState = PaymentUiState.Loaded(list),
                    selectedPaymentMethod = PaymentMethodType.toPaymentMethodModel(item)
                )
            }
        }
    }

    fun processRidePayment(ride: RideModel?) {
        viewModelScope.launch {
            val paymentMethod = _uiState.value.selectedPaymentMethod

            // Card and AbaPay pay only when a ride is given; the wallet sends the ride's netPrice
            // to priceFlow, or null without a ride; a null selection or any other type does
            // nothing.
            when (paymentMethod) {
                is PaymentMethodModel.Card -> {
                    // A card flagged as fraudulent cannot be used for payment
                    if (paymentMethod.card.fraud) {
                        _uiState.update { it.copy(isUnavailableCardDialogVisible = true) }
                        return@launch
                    }
                    ride?.let { payRide(it.id, paymentMethod) }
                }
                is PaymentMethodModel.AbaPay -> ride?.let { payRide(it.id, paymentMethod) }
                is PaymentMethodModel.TadaWallet ->
                    valueFlow.emit(ride?.netPrice)
                else -> Unit
            }
        }
    }

    fun requestRefresh() {
        viewModelScope.launch {
            // When AbaPay is available nothing happens; otherwise notifications are enabled first
            // and refreshFlow is signalled after.
            if (payRepository.isAbaPayAvailable()) return@launch
            payRepository.setNotificationsEnabled(true)
            refreshChannel.emit(Unit)
        }
    }

    /**
     * Each of these three setters clears one dialog field and keeps the rest of the state, the
     * last hiding the gateway dialog that updateRegion shows.
     */
    fun hideFareInfo() = _uiState.update { it.copy(paymentMaintenanceUiState = DialogContent.Hidden) }

    fun clearSelectedPayment() = _uiState.update { it.copy(isUnavailableCardDialogVisible = false) }

    fun hideCardMenu() = _uiState.update { it.copy(unavailableGatewayDialogState = GatewayDialogState.Hidden) }

    fun payRide(rideId: String, paymentMethod: PaymentMethodModel) {
        viewModelScope.launchSafely {
            // The method string comes from the model's inner paymentMethod, and the item uuid
            // comes from the PaymentMethodModel helper.
            val result = payRideUseCase.executeSafely(
                PayRideParameters(
                    rideId = rideId,
                    paymentMethodStr = paymentMethod.paymentMethod.toPaymentMethodStr(),
                    paymentItemUuid = PaymentMethodModel.toPaymentItemUuid(paymentMethod)
                )
            )
            // A paid ride ends the screen; a failure is posted for the observer to show.
            if (result is Resource.Success) paymentSelectedChannel.emit(Unit) else _eventLiveData.value = result
        }
    }

    fun updateRegion(model: ProductModel?) {
        // Runs synchronously; when Region.fromCode gives null, the call returns and no gateway
        // dialog is shown.
        val regionCode = Region.fromCode(model?.region)
        regionCode ?: return
        _uiState.update {
            it.copy(
                unavailableGatewayDialogState = GatewayDialogState.Visible(regionCode)
            )
        }
    }
}
