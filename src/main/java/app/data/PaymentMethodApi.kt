/*
 * Declares the payment-method calls: cards (adding, deleting, listing, type check, setup intent),
 * Adyen sources, details and actions, ABA accounts and top-up deep links, and ride payment
 * options. The two availability checks and clearCachedPaymentData are synchronous; the rest
 * suspend. getAvailablePaymentMethodsForRide has a default body, so an implementation that
 * supplies only deletePaymentMethod serves both calls.
 */
package app.data

import com.adyen.checkout.components.model.payments.response.Action
import io.cyvenor.tada.rider.core.domain.pay.GetAbaPayTopUpDeeplinkParam
import io.cyvenor.tada.rider.data.legacy.app.param.AbaAccountResponse
import io.cyvenor.tada.rider.data.legacy.app.param.AddAdyenSourceParam
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCardParam
import io.cyvenor.tada.rider.data.legacy.app.param.GetAdyenPaymentDetailParam
import io.cyvenor.tada.rider.data.legacy.app.response.AbaAccountDeepLinkResponse
import io.cyvenor.tada.rider.data.legacy.app.response.AddAdyenSourceResponse
import io.cyvenor.tada.rider.data.legacy.app.response.CheckCardResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAbaPayTopUpDeeplinkResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAdyenPaymentMethodsResponse
import io.cyvenor.tada.rider.data.legacy.app.response.GetAvailablePaymentMethodsForRideResponse
import io.cyvenor.tada.rider.data.legacy.app.response.SetupIntentResponse
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.legacy.easiway.params.ThreeDSecureParam

interface PaymentMethodApi {
    /**
     * Adding an Adyen source answers with its own response type, while addCreditCard and
     * getAdyenPaymentDetail both yield a CardModel.
     */
    suspend fun addAdyenSource(addAdyenSourceParam: AddAdyenSourceParam): AddAdyenSourceResponse

    suspend fun addCreditCard(threeDSecureParam: ThreeDSecureParam): CardModel

    suspend fun checkCardType(checkCardParam: CheckCardParam): CheckCardResponse

    /**
     * Both delete calls return Unit: the ABA one takes an account id, the card one the whole
     * CardModel.
     */
    suspend fun deleteAbaAccount(accountId: String)

    suspend fun deleteCreditCard(cardModel: CardModel)

    /**
     * Also reached through getAvailablePaymentMethodsForRide, which passes its rideUuid here as
     * paymentMethodId and returns the same response.
     */
    suspend fun deletePaymentMethod(paymentMethodId: String): GetAvailablePaymentMethodsForRideResponse

    /** The payment methods a ride can be paid with; its implementation stands under the name deletePaymentMethod. */
    suspend fun getAvailablePaymentMethodsForRide(rideUuid: String): GetAvailablePaymentMethodsForRideResponse =
        deletePaymentMethod(rideUuid)

    /**
     * successUrl and cancelUrl are sent along with the region and currency.
     */
    suspend fun getAbaAccountDeepLink(regionCode: String, currency: String, successUrl: String, cancelUrl: String): AbaAccountDeepLinkResponse

    suspend fun getAbaAccountList(): List<AbaAccountResponse>

    suspend fun getAbaPayTopUpDeeplink(getAbaPayTopUpDeeplinkParam: GetAbaPayTopUpDeeplinkParam): GetAbaPayTopUpDeeplinkResponse

    suspend fun getAdyenPaymentDetail(getAdyenPaymentDetailParam: GetAdyenPaymentDetailParam): CardModel

    suspend fun getAdyenPaymentMethods(countryCode: String): GetAdyenPaymentMethodsResponse

    suspend fun getPaymentMethods(): List<CardModel>

    suspend fun getSetupIntentId(): SetupIntentResponse

    /**
     * Both availability checks return plain booleans directly, without suspending.
     */
    fun isAbaPayAvailable(): Boolean

    fun isAdyenAvailable(): Boolean

    /**
     * details may be null, and so may the returned Adyen Action.
     */
    suspend fun submitPaymentDetails(details: Map<String, Any>?): Action?

    fun clearCachedPaymentData()
}
