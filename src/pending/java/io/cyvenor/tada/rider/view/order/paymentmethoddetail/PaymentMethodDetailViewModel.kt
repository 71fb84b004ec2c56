/*
 * Holds the state of a payment method detail screen and runs the actions that set a method as
 * default or delete it. Callers first pass the chosen method and its origin to
 * setSelectedPaymentMethod. Later actions read the payment type and the default flag from that
 * state. Message and dialog fields in the state are set here and cleared through dismissError and
 * clearDialog. Successful remote calls are signalled on the defaultUpdates and deletions flows.
 */
package io.cyvenor.tada.rider.view.order.paymentmethoddetail

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import hm.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.view.order.PaymentMethodType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import resource.Resource
import vk.DeletePaymentMethodUseCase
import app.pay.usecase.SetDefaultPaymentMethodUseCase
import xq.DetailStatus
import yq.DialogState
import yq.PaymentMethodDetailState
import yq.isProcessing

class PaymentMethodDetailViewModel(
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    private val deletePaymentMethodUseCase: DeletePaymentMethodUseCase,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    private val _state = MutableStateFlow(PaymentMethodDetailState())
    val state: StateFlow<PaymentMethodDetailState> = _state.asStateFlow()

    /**
     * A null receiver gives false, because the set holds only the two non-null values.
     */
    private fun DetailStatus?.isSettingsOrErrorState(): Boolean =
        this in setOf(DetailStatus.SETTINGS, DetailStatus.ERROR)

    /**
     * Reads the state when the coroutine runs. With no selected payment type it does nothing, and
     * only a Success result emits on defaultUpdates.
     */
    private fun updateDefaultPaymentMethod() {
        launchWithResult(viewModelScope) {
            val paymentMethodType = state.value.paymentMethodType ?: return@launchWithResult
            val result = setDefaultPaymentMethodUseCase.execute(
                SetDefaultPaymentMethodUseCase.Params(
                    isDefault = state.value.isDefault,
                    paymentMethodType = paymentMethodType,
                    isSettingsOrError = state.value.from.isSettingsOrErrorState()
                )
            )
            if (result is Resource.Success) {
                _defaultUpdated.emit(Unit)
            }
        }
    }

    fun showCannotToggleMessage() {
        val s = state.value
        // While the state reports isProcessing, any current message is left as it is.
        if (s.isProcessing) return
        _state.update {
            it.copy(message = resourceProvider.getString(R.string.label_cannot_be_toggled))
        }
    }

    /**
     * The state is updated before the call so the use case sees the new flag. For example, false
     * stores isDefault=false with the cash-default message, then sends isDefault=false. True
     * clears the message.
     */
    fun setDefaultStatus(isDefault: Boolean) {
        val message = resourceProvider.getString(R.string.message_cash_set_as_default_pm)
        _state.update {
            it.copy(
                isDefault = isDefault,
                message = if (!isDefault) message else null
            )
        }
        updateDefaultPaymentMethod()
    }

    fun showDeleteConfirmation() {
        // Only Card and AbaPay get a confirmation dialog. Any other type, or none, returns with
        // the state unchanged.
        val messageResId = when (state.value.paymentMethodType) {
            is PaymentMethodType.Card -> R.string.dialog_message_delete_card
            is PaymentMethodType.AbaPay -> R.string.desc_delete_account
            else -> return
        }
        _state.update {
            it.copy(
                dialog = DialogState(
                    messageResId = messageResId
                )
            )
        }
    }

    fun clearDialog() {
        _state.update { it.copy(dialog = null) }
    }

    fun dismissError() {
        _state.update { it.copy(message = null) }
    }

    fun setSelectedPaymentMethod(item: PaymentMethodType, from: DetailStatus) {
        _state.update {
            it.copy(
                paymentMethodType = item,
                isDefault = item.isDefault,
                from = from
            )
        }
    }

    /**
     * Sends the state's current default flag with the type. Nothing happens when no type has been
     * selected.
     */
    fun deletePaymentMethod() {
        launchWithResult(viewModelScope) {
            val paymentMethodType = state.value.paymentMethodType ?: return@launchWithResult
            val result = deletePaymentMethodUseCase.execute(
                DeletePaymentMethodUseCase.Params(
                    paymentMethodType = paymentMethodType,
                    isDefaultPaymentMethod = state.value.isDefault
                )
            )
            if (result is Resource.Success) {
                _deleted.emit(Unit)
            }
        }
    }

    /**
     * Neither signal flow replays, so a success is seen only by collectors active at that moment.
     */
    private val _defaultUpdated = MutableSharedFlow<Unit>()
    val defaultUpdates: SharedFlow<Unit>
        get() = _defaultUpdated.asSharedFlow()

    private val _deleted = MutableSharedFlow<Unit>()
    val deletions: SharedFlow<Unit>
        get() = _deleted.asSharedFlow()
}
