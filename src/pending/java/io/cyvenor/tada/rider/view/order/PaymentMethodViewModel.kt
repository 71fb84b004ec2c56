/*
 * Holds the state of a rider's payment-method screen. Three loaders each call their own use case
 * and turn a successful result into PaymentMethodItem rows, which go into one PaymentMethodUiState
 * StateFlow. Any other result leaves that state as it was. A selected method is stored in the same
 * state, and payForRide reads it back: card and AbaPay go to payRideUseCase, whose Resource is
 * posted to the result LiveData, while wallet payments emit the ride's net price. Refresh requests
 * are gated by payRepository's pending flag.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base2.BaseViewModel

import resource.Resource

import location.LocationClient

import io.cyvenor.tada.rider.model.region.Region

import io.cyvenor.tada.rider.model.PaymentMethodListItem
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.RideModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import usecase.GetAvailablePaymentMethodForRideUseCase
import usecase.GetCardMenuListUseCase
import usecase.GetPaymentMethodForMapUseCase
import usecase.GetPaymentMethodUseCaseForSetting
import usecase.PayRideParams
import app.pay.usecase.PayRideUseCase

import repository.PayRepository

import items.PaymentMethodItem

/**
 * The LocationClient is not used directly here; it is handed to the settings, map and card-menu
 * use case params.
 */
class PaymentMethodViewModel(
    private val payRepository: PayRepository,
    private val payRideUseCase: PayRideUseCase,
    private val getPaymentMethodUseCaseForSetting: GetPaymentMethodUseCaseForSetting,
    private val getPaymentMethodForMapUseCase: GetPaymentMethodForMapUseCase,
    private val fusedLocationProviderClient: LocationClient,
    private val getAvailablePaymentMethodForRideUseCase: GetAvailablePaymentMethodForRideUseCase,
    private val getCardMenuListUseCase: GetCardMenuListUseCase
) : BaseViewModel() {

    /**
     * Written only by updatePaymentMethod and exposed read-only as result, so observers see only
     * pay-ride outcomes here.
     */
    private val resultLiveData = MutableLiveData<Resource<String?>>()

    private val _state = MutableStateFlow(PaymentMethodUiState())
    /**
     * Created with no replay and no buffer, so an emit made while nothing is collecting is lost,
     * and with collectors it suspends until every collector takes the value.
     */
    private val _refreshFlow = MutableSharedFlow<Unit>()
    private val _walletPriceFlow = MutableSharedFlow<Double?>()

    /**
     * liveData for payment result
     *
     * @see Resource
     */
    val result: LiveData<Resource<String?>>
        get() = resultLiveData

    /**
     * Single source of truth for the payment method screen.
     */
    val stateFlow: StateFlow<PaymentMethodUiState>
        get() = _state.asStateFlow()

    /**
     * Emits one-shot refresh requests.
     */
    val refreshFlow: SharedFlow<Unit>
        get() = _refreshFlow.asSharedFlow()

    /**
     * Emits the ride's net price when paying with the wallet.
     */
    val walletPriceFlow: SharedFlow<Double?>
        get() = _walletPriceFlow.asSharedFlow()

    /**
     * Rebuilds the list through the map use case from the payments already in list. The
     * coupon-eligible methods and the current selection are passed along with it.
     */
    fun updateCouponPaymentMethods(
        list: List<PaymentMethodListItem>,
        product: ProductModel?,
        isBannerOnly: Boolean,
        selectedPaymentMethod: PaymentMethod,
        couponAvailablePaymentMethods: List<PaymentMethod>
    ) {
        viewModelScope.launchSafely {

                val payments = list.map { it.payment }

                when (val result =
                    getPaymentMethodForMapUseCase.execute(
                        GetPaymentMethodForMapUseCase.Params(
                            product,
                            payments,
                            emptyList(),
                            couponAvailablePaymentMethods,
                            isBannerOnly,
                            selectedPaymentMethod,
                            fusedLocationProviderClient
                        )
                    )) {
                    is Resource.Success -> {

                        val data = result.data

                        // Only types flagged isDefault get defaultId as their defaultIcon; every
                        // other row gets null.
                        val defaultId: String? = data.defaultId

                        val items = paymentMethodTypesOf(data.types).map {
                            PaymentMethodItem(
                                it.mainText,
                                type = it,
                                defaultIcon = if (it.isDefault) defaultId else null
                            )
                        }

                        _state.update { it.copy(paymentList = PaymentListState.Loaded(items)) }
                        // Only this loader marks payment methods as loaded in payRepository, and
                        // only after the new list is in state.
                        payRepository.setPaymentMethodsLoaded(true)

                    }
                    else -> {
                    }
                }
        }
    }


    /**
     * Loads the payment methods shown in settings.
     */
    fun loadPaymentMethods() {
        // Same mapping as the coupon loader, but the list comes from the settings use case and the
        // repository's loaded flag is not touched.
        viewModelScope.launchSafely {

            when (val result =
                getPaymentMethodUseCaseForSetting.execute(
                    GetPaymentMethodUseCaseForSetting.Params(fusedLocationProviderClient)
                )) {
                is Resource.Success -> {

                    val data = result.data

                    val defaultId: String? = data.defaultId

                    val items = paymentMethodTypesOf(data.types).map {
                        PaymentMethodItem(
                            it.mainText,
                            type = it,
                            defaultIcon = if (it.isDefault) defaultId else null
                        )
                    }

                    _state.update { it.copy(paymentList = PaymentListState.Loaded(items)) }


                }
                else -> {
                }
            }
        }
    }
    fun loadAvailablePaymentMethods(ride: RideModel?) {
        // A null ride returns at once and launches nothing, so the current list stays as it is.
        if(ride == null )
            return
        viewModelScope.launchSafely {
            // The selection is read when the coroutine starts; it is null if nothing was selected,
            // and the use case receives that null.
            val selectedPaymentMethodId =
                stateFlow.value.selectedPaymentMethod?.id

            when (val result =
                getAvailablePaymentMethodForRideUseCase.execute(
                    GetAvailablePaymentMethodForRideUseCase.Params(
                        ride,
                        selectedPaymentMethodId,
                    )
                )) {
                is Resource.Success -> {

                    val data = result.data
                    val items = paymentMethodTypesOf(data.types).map {
                        PaymentMethodItem(
                            it.mainText,
                            type = it,
                            defaultIcon = null
                        )
                    }

                     // Each success sets couponApplicable to true, and the banner is shown only
                     // when data.showBanner is set. Rows from this path never carry a default
                     // icon.
                     _state.update { it.copy(
                         paymentList = PaymentListState.Loaded(items),
                         couponApplicable = true,
                         banner = if ( data.showBanner ) Banner.Shown() else Banner.Hidden
                     ) }

                }
                else -> {
                }
            }
        }
    }
    fun loadCardMenu(){
        viewModelScope.launch {
            when (val result = getCardMenuListUseCase.execute(
                GetCardMenuListUseCase.Params(
                    fusedLocationProviderClient
                )
            )) {
                is Resource.Success -> {
                    // Stored as the card bottom-sheet menu until resetState sets cardMenus back to
                    // null.
                    val bottomSheetCardList = result.data.items

                    _state.update { current ->
                        current.copy(
                            cardMenus = bottomSheetCardList
                        )
                    }
                }
                else -> {
                }
            }
        }
    }
    fun resetState(){
        _state.update { current ->
            current.copy(
                cardMenus = null
            )
        }
    }
    fun selectPaymentMethod(item: PaymentMethodType) {
        viewModelScope.launch {
            val current = _state.value
            // If the list has not been loaded yet, the selection is ignored and
            // selectedPaymentMethod keeps its old value.
            val data = (current.paymentList as? PaymentListState.Loaded)?.items ?: return@launch
            // The status is set on the existing item types in place. With ids A, B and C and item
            // B, the result is A Normal, B Selected and C Normal.
            data.forEach { paymentItem ->
                val newStatus =
                    if (paymentItem.type.id == item.id) PaymentStatus.Selected else PaymentStatus.Normal
                paymentItem.type.setStatus(newStatus)
            }
            // The same item list is wrapped in a new Loaded, and the chosen type is also stored as
            // a PaymentMethod for payForRide to read.
            _state.update {
                it.copy(
                    paymentList = PaymentListState.Loaded(data),
                    selectedPaymentMethod = PaymentMethodType.toPaymentMethod(item) ,
                )
            }
        }
    }

    fun payForRide(ride:RideModel?){

        viewModelScope.launch {
            val selectedPaymentMethod = stateFlow.value.selectedPaymentMethod

            // Card and AbaPay need a ride id and are paid through updatePaymentMethod. Wallet only
            // emits the price, and any other method, or no selection, does nothing.
            if(selectedPaymentMethod is PaymentMethod.Card || selectedPaymentMethod is PaymentMethod.AbaPay){

                val rideId = ride?.id ?: return@launch
                updatePaymentMethod(rideId, selectedPaymentMethod)
            }else if(selectedPaymentMethod is PaymentMethod.TadaWallet){
                // If the ride is null, null is emitted as the price.
                val price = ride?.netPrice
                _walletPriceFlow.emit(price)
            }
        }

    }

    fun requestRefresh() {
        viewModelScope.launch {
            // While the flag is pending, further calls emit nothing. Two calls in a row give one
            // emission; after that, another emit needs the repository flag to be reset to false.
            val shouldEmitRefresh = !payRepository.isRefreshPending()
            if (shouldEmitRefresh) {
                payRepository.setRefreshPending(true)
                _refreshFlow.emit(Unit)
            }
        }
    }

    /**
     * Hides the banner that loadAvailablePaymentMethods may have shown; regionNotice is left as it
     * is.
     */
    fun clearError() {
        _state.update {
            it.copy(
                banner = Banner.Hidden
            )
        }
    }

    /**
     * Resets regionNotice to None, which undoes showRegionNotice; the banner is not changed.
     */
    fun clearBanner() {
        _state.update {
            it.copy(
                regionNotice = RegionNotice.None
            )
        }
    }

    /**
     * Pays for the ride with the given payment method and posts the result.
     *
     * @param rideId Ride identifier.
     */
    fun updatePaymentMethod(rideId: String, paymentMethod: PaymentMethod) {
        viewModelScope.launchSafely {
            // The pay type is the wire value of the method's paymentMethod, and the method is also
            // converted back to its PaymentMethodType.
            val res = payRideUseCase.execute(
                PayRideParams(
                    rideId = rideId,
                    payType = paymentMethod.paymentMethod.value,
                    paymentMethodType = PaymentMethod.toPaymentMethodType(paymentMethod),
                )
            )
            // The Resource is posted whether it succeeded or failed; callers tell the two apart by
            // its subtype.
            resultLiveData.setValue(res)
        }
    }

    fun showRegionNotice(product: ProductModel?) {
        // When Region.from yields null, the current regionNotice is left unchanged instead of
        // being cleared.
        val selectedRegion = Region.from(product?.region)
        if (selectedRegion != null) {
            _state.update {
                it.copy(
                    regionNotice = RegionNotice.Show(selectedRegion)
                )
            }
        }
    }


}
