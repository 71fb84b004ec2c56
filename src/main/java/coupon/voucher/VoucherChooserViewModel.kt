/*
 * Registers coupon codes and reports the outcome. applyCouponCode runs the register use case and
 * emits the Resource on resultState. submitCouponCode queues a code on codeFlow. A code found
 * under EXTRA_COUPON_CODE in saved state is applied once, when the view model is built.
 */
package coupon.voucher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.coupon.source.RegisterCouponUseCase
import resource.Resource
import app.event.CodeParam
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class VoucherChooserViewModel(
    savedStateHandle: SavedStateHandle,
    private val registerCouponUseCase: RegisterCouponUseCase
) : BaseViewModel() {

    companion object

    /**
     * There is no replay, so only collectors subscribed when a result is emitted receive it.
     */
    private val resultFlow = MutableSharedFlow<Resource<*>>()
    val resultState = resultFlow.asSharedFlow()

    /**
     * A rendezvous channel: send suspends until a collector takes the code, and each code reaches
     * only one collector.
     */
    private val codeChannel = Channel<CodeParam>()
    val codeFlow = codeChannel.receiveAsFlow()

    init {
        // Only a non-null saved code starts registration.
        savedStateHandle.get<String>("EXTRA_COUPON_CODE")?.let { code ->
            applyCouponCode(code)
        }
    }

    fun submitCouponCode(code: String) {
        viewModelScope.launch {
            codeChannel.send(CodeParam(code))
        }
    }

    fun applyCouponCode(code: String) {
        viewModelScope.launchSafely {
            val result = registerCouponUseCase.executeSafely(
                RegisterCouponUseCase.RegisterCouponParam(code)
            )
            resultFlow.emit(result)
        }
    }
}
