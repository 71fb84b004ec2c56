/*
 * Holds the voucher screen's state and turns UI events from its tabs into state changes and
 * one-off effects. Once the loading state is hidden, it asks the availability checker whether new
 * vouchers exist, stores the answer, and emits it as an effect that the screen forwards.
 * Visibility events copy their flag into the state, and unmatched events are dropped.
 */
package app.voucher4

import app.codeentry.HideLoadingState
import app.codeentry.OpenInviteFriend
import app.codeentry.SetInternetErrorVisibility
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import app.voucher3.VoucherAvailabilityChecker
import app.voucher5.SetSearchVisibility

class VoucherViewModel(
    private val checkNewVoucherExistUseCase: VoucherAvailabilityChecker,
) : BaseMviViewModel<
        VoucherAction,
        VoucherState,
        VoucherEffect>(VoucherAction::class) {

    override fun handleAction(action: VoucherAction) {
        when (action) {
            is VoucherActionItem -> {

            }
        }
    }

    override fun onAction(action: UiEvent) {
        when (action) {
            // Each HideLoadingState event starts a new availability check, so repeated events
            // trigger repeated fetches.
            HideLoadingState.INSTANCE -> {
                checkNewVoucher()
            }

            is SetInternetErrorVisibility -> {
                updateState { oldState -> oldState.applyCardActionState(action, oldState) }
            }

            is SetSearchVisibility -> {
                updateState { oldState -> oldState.applyCardAction(action, oldState) }
            }

            // The voucher tab's invite goes on to the screen that holds it.
            OpenInviteFriend -> sendEffect { VoucherEffect.InviteFriend }

            else -> null
        }
    }

    /**
     * Every constructor argument starts false, so isNewVoucherExist stays false until a check
     * returns true.
     */
    override fun createInitialState(): VoucherState = VoucherState(false, false, false, false)

    private fun checkNewVoucher() {
        launchWithCatching {
            // State is updated before the effect is sent, so the tab's flag and the forwarded
            // VoucherActionItem carry the same value.
            val newVoucherExist = checkNewVoucherExistUseCase.fetchAvailability()
            updateState { oldState ->
                oldState.copy(isNewVoucherExist = newVoucherExist)
            }

            sendEffect { VoucherEffect.NewVoucherExist(newVoucherExist) }
        }
    }


    private fun VoucherState.applyCardActionState(
        action: SetInternetErrorVisibility,
        oldState: VoucherState
    ): VoucherState {
        return oldState.copy(
            isInternetErrorVisible = action.visible
        )
    }

    private fun VoucherState.applyCardAction(
        action: SetSearchVisibility,
        oldState: VoucherState
    ): VoucherState {
        return oldState.copy(
            isInternetErrorVisible = action.visible
        )
    }

}
