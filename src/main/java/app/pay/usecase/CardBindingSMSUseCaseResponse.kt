/*
 * Pairs a nullable card binding SMS response with phone number data, so callers get both back in
 * one value.
 */
package app.pay.usecase

import io.cyvenor.tada.rider.data.legacy.app.response.CardBindingSMSResponse
import io.cyvenor.tada.rider.view.login.PhoneNumberData

data class CardBindingSMSUseCaseResponse(
    val resource: CardBindingSMSResponse?,
    val phoneNumberData: PhoneNumberData
)
