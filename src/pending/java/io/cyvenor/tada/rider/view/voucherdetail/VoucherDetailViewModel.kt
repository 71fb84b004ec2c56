package io.cyvenor.tada.rider.view.voucherdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import app.pricing.PriceFormatter

import hm.ResourceProvider

import app.base2.BaseViewModel

import io.cyvenor.tada.rider.model.CouponDetailModel
import io.cyvenor.tada.rider.model.CouponStatus
import io.cyvenor.tada.rider.model.getEndDateText
import io.cyvenor.tada.rider.model.getValueText

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import resource.Resource

import pk.GetCouponDetailUseCase

import app.ride.GetRideUseCase

/**
 * This class to show voucher detail information
 *
 * @property getCouponDetailUseCase to load coupon detail
 * @property getRideUseCase to load ride
 * @property resourceProvider to resolve resource
 * @property priceFormatter to format price
 * @param savedStateHandle contains extra code for load to get coupon detail
 */
class VoucherDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val getCouponDetailUseCase: GetCouponDetailUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val resourceProvider: ResourceProvider,
    private val priceFormatter: PriceFormatter
) : BaseViewModel() {

    // Generate StateFlow base on VoucherDetailState to render View if it have any change
    private val mutableState = MutableStateFlow(VoucherDetailState())
    val state = mutableState.asStateFlow()

    // Generate SharedFlow listen to notify event back for Activity
    private val mutableEvents = MutableSharedFlow<Any>()
    val events = mutableEvents.asSharedFlow()

    /**
     * The coupon loads only when the code extra is present. Without it, the state keeps its
     * default values and nothing is requested.
     */
    init {
        // Extra coupon code
        savedStateHandle.get<String>("EXTRA_CODE")?.let { loadCoupon(it) }
    }

    /**
     * This method to load coupon detail base on coupon's code
     *
     * @param code coupon's code
     */
    private fun loadCoupon(code: String) {
        launch(viewModelScope) {
            val result = getCouponDetailUseCase.execute(
                GetCouponDetailUseCase.Params(
                    code
                )
            )
            // Any result other than Success leaves the state as it was, so a failed load shows
            // nothing new.
            if (result is Resource.Success) {
                updateState(result.data)
            }
        }
    }

    private fun updateState(model: CouponDetailModel) {
        // Order matters here. USED is checked before expired, so a voucher that is both used and
        // expired shows as Used. Only a voucher that is neither shows as Active.
        val buttonState = when {
            model.status == CouponStatus.USED -> {
                // Update used voucher's status
                ButtonState.Used(targetId = model.couponUsedLog?.targetId)
            }
            model.expired -> {
                // Update expired voucher's status
                ButtonState.Expired()
            }
            else -> {
                // Update active voucher's status
                ButtonState.Active()
            }
        }

        // Update voucher detail information
        mutableState.update {
            it.copy(
                title = model.title,
                voucher = model.getValueText(priceFormatter, resourceProvider),
                button = buttonState,
                dateInfo = model.getEndDateText(
                    resourceProvider,
                    buttonState is ButtonState.Active
                ),
                description = model.description
            )
        }
    }

    /**
     * Loads the ride a used voucher was applied to and emits it as an event
     */
    fun consumeVoucher() {
        // This does nothing unless the current button is Used and has a non-null targetId.
        launch(viewModelScope) {
            (mutableState.value.button as? ButtonState.Used)?.run {
                targetId?.let {
                    val result = getRideUseCase.execute(GetRideUseCase.Params(it))
                    if (result is Resource.Success) {
                        // The event flow has no replay. If no collector is subscribed, the ride is
                        // dropped rather than kept for later.
                        mutableEvents.emit(result.data)
                    }
                }
            }
        }
    }

    /** Runs [block] in [scope], its failures handled as the base view model handles them. */
    private fun launch(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
        launchSafely(scope, block)

    companion object
}
