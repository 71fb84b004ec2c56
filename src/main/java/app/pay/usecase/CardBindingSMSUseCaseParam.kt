/*
 * Carries a card number, a CVN2 and phone number data together as one use case input.
 */
package app.pay.usecase

import io.cyvenor.tada.rider.view.login.PhoneNumberData

data class CardBindingSMSUseCaseParam(
    val cardNumber: String,
    val cvn2: String,
    val phoneNumberData: PhoneNumberData
)
