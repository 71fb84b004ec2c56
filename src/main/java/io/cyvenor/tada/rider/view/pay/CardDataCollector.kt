/*
 * Turns each emitted card input into an Adyen card input and passes it to the activity, taking the
 * expiry date from the view model's current card state rather than from the emitted value.
 */
package io.cyvenor.tada.rider.view.pay

import app.checkout.CardInputData
import com.adyen.checkout.card.CardInputData as AdyenCardInputData
import kotlinx.coroutines.flow.FlowCollector

internal class CardDataCollector(private val activity: AddCardActivity) :
    FlowCollector<CardInputData> {
    override suspend fun emit(value: CardInputData) {
        val state = activity.viewModel.cardState().value
        val expiry = state.expiryDate()
        activity.forwardCardAction(
            AdyenCardInputData(value.cardNumber, expiry, value.securityCode),
        )
    }
}
