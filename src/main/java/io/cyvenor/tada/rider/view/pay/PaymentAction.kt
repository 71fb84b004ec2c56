package io.cyvenor.tada.rider.view.pay

import com.adyen.checkout.components.model.payments.response.Action

/**
 * What Adyen asks for after a card is submitted: a 3D Secure 2 challenge, a redirect, or an action
 * type this app does not handle.
 */
sealed interface PaymentAction {
    data class ThreeDS2(val action: Action) : PaymentAction
    data class Redirect(val action: Action) : PaymentAction
    object Unknown : PaymentAction
}
