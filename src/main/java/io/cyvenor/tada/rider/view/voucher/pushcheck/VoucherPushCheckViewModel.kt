/*
 * Decides which one-off effect the push-check screen gets, from the current ride and the screen
 * already on top. routeByOngoingRide runs the ride lookup in viewModelScope and sends either a
 * pending or a ready effect. Each action goes to Disposer.dispose and then to a handleAction that
 * does nothing. The state starts as false and is not changed here.
 */
package io.cyvenor.tada.rider.view.voucher.pushcheck

import androidx.lifecycle.viewModelScope
import unnamed.Disposer
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import io.cyvenor.tada.rider.view.main.driverwait.DriverWaitActivity
import io.cyvenor.tada.rider.view.voucher.VoucherActivity
import kotlinx.coroutines.launch
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import resource.Resource
import app.ride.PollRideStatusUseCase
import voucherpush.VoucherPushCheckAction
import voucherpush.VoucherPushCheckState

class VoucherPushCheckViewModel(
    private val getCurrentRideUseCase: PollRideStatusUseCase
) : BaseMviViewModel<VoucherPushCheckState, VoucherPushCheckAction, CheckVoucherPushState>(
    VoucherPushCheckAction::class
) {

    override fun onInterceptedAction(action: UiEvent) {
        Disposer.dispose(action)
        handleAction(action as VoucherPushCheckAction)
    }

    override fun createInitialState(): VoucherPushCheckState {
        return VoucherPushCheckState(false)
    }

    override fun handleAction(action: VoucherPushCheckAction) = Unit

    fun routeByOngoingRide(topActivity: String?) {
        viewModelScope.launch {
            val result = getCurrentRideUseCase.executeSafely(Unit)
            // A failed or non-success result leaves response null, which counts as no ongoing
            // ride. So a failed lookup still lets the vouchers open unless a blocking screen is on
            // top; a null topActivity never matches.
            val response = (result as? Resource.Success<*>)?.data as GetRideResponse?

            /** 진행 중인 주문이 있으면 쿠폰 화면으로 이동하지 않음 */
            val hasOngoingRide = response?.ongoing != null
            val effect = when {
                // The rider stays put when a ride is in progress, or the voucher or driver-wait
                // screen is already showing.
                hasOngoingRide ||
                        topActivity in arrayOf(
                    VoucherActivity::class.java.name,
                    DriverWaitActivity::class.java.name,
                ) -> CheckVoucherPushState.PendingState.INSTANCE

                else -> CheckVoucherPushState.ReadyState.INSTANCE
            }

            sendEffect { effect }
        }
    }
}
