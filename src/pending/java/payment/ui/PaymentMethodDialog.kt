package payment.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

/**
 * Suspends until the owner is destroyed; the block restarts each time the lifecycle reaches state
 * and is cancelled when it drops below it.
 */
internal suspend fun lifecycleBlockA(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                lifecycleFlowCollectorA(dialog)
            }
        }

internal suspend fun lifecycleBlockB(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                // distinctUntilChanged lets only changes of the derived flag through, so repeated
                // states with the same value skip the view write.
                getViewModelFor(dialog).uiState
                    .mapLatest(CountLoadLambda())
                    .distinctUntilChanged()
                    .collect { deleteIcon ->
                        dialog.binding.deleteIcon.visibility = if (deleteIcon) View.VISIBLE else View.GONE
                    }
            }
        }

internal suspend fun lifecycleBlockC(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                getViewModelFor(dialog).uiState
                    .mapLatest(LengthLoadLambda())
                    .distinctUntilChanged()
                    .collect(LabelResIdCollector(dialog))
            }
        }

internal suspend fun lifecycleBlockD(owner: LifecycleOwner, state: Lifecycle.State, dialog: PaymentMethodDialog) {
            owner.lifecycle.repeatOnLifecycle(state) {
                getViewModelFor(dialog).uiState
                    .mapLatest(ValidLoadLambda())
                    .distinctUntilChanged()
                    .collect { confirmEnabled ->
                        dialog.binding.confirm.isEnabled = confirmEnabled
                    }
            }
        }

/**
 * The emitted value carries nothing; each emission triggers exactly one refresh call.
 */
internal class RefreshCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                dialog.getRefreshPaymentMethodList.invoke()
            }
        }

internal class ConfirmLayoutVisibilityCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                // GONE, unlike INVISIBLE, takes the layout out of measurement, so neighbouring
                // views close the gap.
                dialog.binding.confirmUseLayout.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

internal class CardExpiryVisibilityCollector(private val dialog: PaymentMethodDialog) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                dialog.binding.cardExpiryDateLayout.visibility = if (value) View.VISIBLE else View.GONE
            }
        }

internal object StateMapperOne {
        suspend fun invokeWithState(p1: PaymentMethodUiState): Boolean {
            return p1.showsMapError
        }
    }

internal object StateMapperTwo {
        suspend fun invokeWithState(p1: PaymentMethodUiState): Boolean {
            return p1.hasExpiry
        }
    }

internal object StateMapperThree {
        suspend fun invokeWithState(p1: PaymentMethodUiState): Boolean {
            return p1.isDigitalWallet
        }
    }
