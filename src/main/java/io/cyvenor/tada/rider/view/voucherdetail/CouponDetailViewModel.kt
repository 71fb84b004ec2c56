/*
 * Loads one coupon when the view model is created, using the code stored under "EXTRA_CODE", and
 * turns it into a UiState with a derived VoucherStatus, which it publishes through uiState.
 * useCouponRide later reads that status back from uiState, so it does nothing until a Used status
 * has been applied. On success it fetches the ride that used the coupon and emits it on eventFlow.
 * Results other than Resource.Success from either use case leave the state unchanged and emit
 * nothing.
 */
package io.cyvenor.tada.rider.view.voucherdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.R
import app.coupon.source.CouponDetailUseCase
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import resource.Resource
import app.ride.GetRideUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.CouponDetailModel
import io.cyvenor.tada.rider.data.legacy.app.CouponStatus
import io.cyvenor.tada.rider.data.legacy.app.getEndDateText
import io.cyvenor.tada.rider.data.legacy.app.getValueText
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CouponDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val couponDetailUseCase: CouponDetailUseCase,
    private val rideUseCase: GetRideUseCase,
    private val resourceProvider: ResourceHelper,
    private val priceFormatter: PriceFormatter
) : BaseViewModel() {

    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState = uiStateFlow.asStateFlow()

    /**
     * The shared flow keeps its default replay of zero, so a ride emitted while nothing collects
     * eventFlow is dropped rather than held for a later collector.
     */
    private val eventChannel = MutableSharedFlow<RideModel>()
    val eventFlow = eventChannel.asSharedFlow()

    init {
        // If the key is absent, nothing is loaded and uiState keeps its defaults of empty text and
        // an Unused status.
        savedStateHandle.get<String>("EXTRA_CODE")?.let { couponCode ->
            loadCoupon(couponCode)
        }
    }

    private fun applyCouponDetail(couponDetailModel: CouponDetailModel) {
        // USED takes precedence over expiry, so a coupon with status USED and expired set to true
        // becomes Used, not Expired.
        val voucherStatus =
            when (couponDetailModel.status) {
                CouponStatus.USED -> {
                    VoucherStatus.Used(usedRideId = couponDetailModel.couponUsedLog?.targetId)
                }
                else -> {
                    when (couponDetailModel.expired) {
                        true -> VoucherStatus.Expired()
                        else -> VoucherStatus.Unused()
                    }
                }
            }
        uiStateFlow.update {
            it.copy(
                voucherName = couponDetailModel.title,
                voucherCode = "${resourceProvider.getStringById(R.string.status_code_label)} ${couponDetailModel.code}",
                voucherValue = couponDetailModel.getValueText(priceFormatter, resourceProvider),
                voucherStatus = voucherStatus,
                voucherEndDate = couponDetailModel.getEndDateText(
                    resourceProvider,
                    voucherStatus is VoucherStatus.Unused
                ),
                voucherDescription = couponDetailModel.description,
            )
        }
    }

    private fun loadCoupon(couponCode: String) {
        viewModelScope.launchSafely {
            val result = couponDetailUseCase.executeSafely(CouponDetailUseCase.CouponDetailParam(couponCode))
            if (result is Resource.Success) {
                applyCouponDetail(result.data)
            }
        }
    }

    fun useCouponRide() {
        viewModelScope.launchSafely {
            // Any state other than Used, or a Used state with a null ride id, returns before any
            // request is made.
            val usedRideId = (uiState.value.voucherStatus as? VoucherStatus.Used)?.usedRideId ?: return@launchSafely
            val result = rideUseCase.executeSafely(GetRideUseCase.GetRideParams(usedRideId))
            if (result is Resource.Success) {
                eventChannel.emit(result.data)
            }
        }
    }

    companion object
}
