package io.cyvenor.tada.rider.view.pay

/** Reads card-entry completion state. */
internal class CardValidityReader {
    /**
     * Only the registration-completed flag is read; no other state field affects the result.
     */
    suspend fun invokeWith(state: CardPaymentUiState): Boolean = state.isRegistrationCompleted
}
