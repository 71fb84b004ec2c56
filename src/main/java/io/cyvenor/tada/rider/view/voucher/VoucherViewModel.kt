/*
 * Registers coupon codes and publishes each raw use-case result to observers. A code found in
 * saved state under EXTRA_COUPON_CODE is registered once when the view model is created.
 */
package io.cyvenor.tada.rider.view.voucher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.coupon.source.RegisterCouponUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class VoucherViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val registerCouponUseCase: RegisterCouponUseCase
) : BaseViewModel() {

    /**
     * There is no replay or buffer, so results emitted while nothing collects are dropped.
     */
    private val couponInput = MutableSharedFlow<Any>()

    val couponResults = couponInput.asSharedFlow()

    init {
        val couponCode = savedStateHandle.get<String>("EXTRA_COUPON_CODE")
        couponCode?.let {
            registerCoupon(it)
        }
    }

    fun registerCoupon(code: String) {
        safeLaunch(viewModelScope) {
            val param = RegisterCouponUseCase.RegisterCouponParams(code)
            val result = registerCouponUseCase(param)

            couponInput.emit(result)
        }
    }

    companion object
}
