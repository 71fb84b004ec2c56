/*
 * Drives the payment method dialog: selectPaymentMethod loads a method into one UiState held in a
 * StateFlow, and the toggle, delete and toast callbacks change it with atomic update calls.
 * Toggling the default also saves it through the set-default use case in a coroutine, and a
 * successful save emits on the default-set SharedFlow. Confirming a delete emits the item and its
 * checked flag on the delete SharedFlow for the dialog's owner to handle. The many public flow
 * names are aliases of state, deleteEvents and defaultSetEvents.
 */
package payment.ui

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.inject.ViewState
import app.resource.ResourceHelper
import resource.Resource
import resource.errorModel
import app.pay.usecase.DeletePaymentMethod
import app.pay.usecase.SetDefaultPaymentMethodUseCase
import payment.ui.DeleteConfirmDialog as DeleteConfirmDialogModel
import payment.ui.EventDeletePaymentRefreshMethodList as DeletePaymentRefreshMethodListEvent

class PaymentMethodViewModel(
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    private val deletePaymentMethodUseCase: DeletePaymentMethod,
    private val resourceProvider: ResourceHelper,
) : BaseViewModel() {

    /**
     * Starts with no item, the switch off and from set to SETTINGS, so the dialog has nothing to
     * act on until selectPaymentMethod runs.
     */
    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and the
     * value is lost if none are collecting at that moment.
     */
    private val _defaultSetChannel = MutableSharedFlow<Unit>()
    val defaultSetEvents: SharedFlow<Unit>
        get() = _defaultSetChannel.asSharedFlow()

    private val _deleteChannel = MutableSharedFlow<DeletePaymentRefreshMethodListEvent>()
    val deleteEvents: SharedFlow<DeletePaymentRefreshMethodListEvent>
        get() = _deleteChannel.asSharedFlow()

    // The state and the events under the names the dialog and its collectors read.
    val uiState: StateFlow<UiState> get() = state
    val uiStateFlow: StateFlow<UiState> get() = state
    /** The state the corporate notice is read from. */
    val setupAccountStateFlow: StateFlow<UiState> get() = state
    fun uiState(): StateFlow<UiState> = state
    val deletedFlow: SharedFlow<DeletePaymentRefreshMethodListEvent> get() = deleteEvents
    val defaultChangedFlow: SharedFlow<Unit> get() = defaultSetEvents

    /**
     * Seeds the switch from the item's own default flag so it starts matching the stored default;
     * any toast or delete dialog already in the state is kept by copy.
     */
    fun selectPaymentMethod(item: PaymentMethodType, from: ViewState) {
        _state.update {
            it.copy(
                item = item,
                isDefaultPaymentButtonChecked = item.isDefaultPayment,
                from = from,
            )
        }
    }

    fun onDefaultToggled(checked: Boolean) {
        _state.update {
            // Unchecking sets the this_card_is_default message and checking clears any toast; the
            // state is updated before applyDefaultPayment so its coroutine reads the new checked
            // value.
            val toastMessage = if (checked) {
                null
            } else {
                resourceProvider.getStringById(R.string.this_card_is_default)
            }
            it.copy(
                isDefaultPaymentButtonChecked = checked,
                toastMessage = toastMessage
            )
        }
        applyDefaultPayment()
    }

    fun showDeleteConfirm() {
        // Only cards and ABA accounts get a confirmation; for a null or any other item the method
        // returns without showing a dialog.
        val descRes = when (_state.value.item) {
            is PaymentMethodType.Card -> R.string.continue_to_delete_card
            is PaymentMethodType.AbaPay -> R.string.continue_to_unlink_aba
            else -> return
        }
        _state.update {
            it.copy(
                showDeleteConfirmDialog = DeleteConfirmDialogModel(
                    descRes = descRes
                )
            )
        }
    }

    fun dismissDeleteDialog() {
        _state.update { it.copy(showDeleteConfirmDialog = null) }
    }

    fun showDeleteBlocked() {
        // canSetDefault is false only when the item is CASH and the switch is checked, so only
        // then is the toast set.
        if (_state.value.canSetDefault) return
        _state.update {
            it.copy(
                toastMessage = resourceProvider.getStringById(R.string.default_can_not_delete)
            )
        }
    }

    fun clearToast() {
        _state.update { it.copy(toastMessage = null) }
    }

    /** Clears the toast once it has been shown (the toast collector's name for clearToast). */
    fun clearToastMessage() = clearToast()

    /** Each default change asks the dialog's owner to refresh its payment method list. */
    fun refreshSignals(): SharedFlow<Unit> = defaultSetEvents

    /**
     * For example, opening from MAP gives false, so the use case receives isNeedToUpdate = false.
     */
    private fun isSettingsOrError(from: ViewState): Boolean = from in setOf(ViewState.SETTINGS, ViewState.ERROR)

    /** Saves the new default selection via SetDefaultPaymentMethodUseCase. */
    private fun applyDefaultPayment() {
        launchSafely(viewModelScope) {
            // Item, checked flag and from are read when the coroutine runs; with no item no save
            // is attempted.
            val item = _state.value.item ?: return@launchSafely
            val checked = _state.value.isDefaultPaymentButtonChecked
            val isFromSettingsOrError = isSettingsOrError(_state.value.from)
            val result = setDefaultPaymentMethodUseCase.executeSafely(
                SetDefaultPaymentMethodUseCase.SetDefaultPaymentParam(
                    newPaymentMethodType = item,
                    reverseDefaultPayment = checked,
                    isNeedToUpdate = isFromSettingsOrError
                )
            )
            // Only a SuccessState result signals the owner to refresh; any other result emits
            // nothing.
            if (result is Resource.SuccessState) {
                _defaultSetChannel.emit(Unit)
            }
        }
    }

    fun onDeleteConfirmed() {
        // The item and checked flag are captured before launching, so the event carries the state
        // at confirm time; the delete dialog is not dismissed here.
        val item = _state.value.item ?: return
        val isDefault = _state.value.isDefaultPaymentButtonChecked
        viewModelScope.launch {
            _deleteChannel.emit(
                DeletePaymentRefreshMethodListEvent(item, isDefault)
            )
        }
    }
}

// Whether the item is the rider's default method, under the name the state copy reads.
private val PaymentMethodType.isDefaultPayment: Boolean get() = isDefault
