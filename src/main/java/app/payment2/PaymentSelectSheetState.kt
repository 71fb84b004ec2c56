/*
 * Says whether the payment select sheet is hidden or shows a given selection.
 */
package app.payment2

sealed interface PaymentSelectSheetState {
    object Hidden : PaymentSelectSheetState

    data class Visible(
        val uiModel: PaymentMethodSelection
    ) : PaymentSelectSheetState
}
