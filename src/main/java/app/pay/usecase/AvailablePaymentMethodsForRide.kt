package app.pay.usecase

import app.data.PaymentMethodApi

/**
 * The payment methods a ride accepts, with its maintenance list apart. PaymentMethodApi carries
 * this call under the name deletePaymentMethod (its implementation asks the rides service for the
 * ride's available methods); GetPaymentMethodsUseCase calls it by this name.
 */
internal suspend fun PaymentMethodApi.getAvailablePaymentMethodsForRide(rideUuid: String) =
    deletePaymentMethod(rideUuid)
