package app.data;

import io.cyvenor.tada.rider.core.domain.pay.GetAbaPayTopUpDeeplinkParam;
import io.cyvenor.tada.rider.data.legacy.app.param.AddAdyenSourceParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCardParam;
import io.cyvenor.tada.rider.data.legacy.app.param.GetAdyenPaymentDetailParam;
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel;
import io.cyvenor.tada.rider.data.legacy.easiway.params.ThreeDSecureParam;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface PaymentMethodApi {
    Object addAdyenSource(AddAdyenSourceParam addAdyenSourceParam, Continuation continuation);

    Object addCreditCard(ThreeDSecureParam threeDSecureParam, Continuation continuation);

    Object checkCardType(CheckCardParam checkCardParam, Continuation continuation);

    Object deleteAbaAccount(String accountId, Continuation continuation);

    Object deleteCreditCard(CardModel cardModel, Continuation continuation);

    Object deletePaymentMethod(String paymentMethodId, Continuation continuation);

    /**
     * successUrl and cancelUrl are separate String arguments; swapping them still compiles.
     */
    Object getAbaAccountDeepLink(String regionCode, String currency, String successUrl, String cancelUrl, Continuation continuation);

    Object getAbaAccountList(Continuation continuation);

    Object getAbaPayTopUpDeeplink(GetAbaPayTopUpDeeplinkParam getAbaPayTopUpDeeplinkParam, Continuation continuation);

    Object getAdyenPaymentDetail(GetAdyenPaymentDetailParam getAdyenPaymentDetailParam, Continuation continuation);

    Object getAdyenPaymentMethods(String countryCode, Continuation continuation);

    Object getPaymentMethods(Continuation continuation);

    Object getSetupIntentId(Continuation continuation);

    /**
     * Both availability checks return plain booleans directly, with no continuation parameter.
     */
    boolean isAbaPayAvailable();

    boolean isAdyenAvailable();

    /**
     * details is a raw Map, so key and value types are not checked at compile time.
     */
    Object submitPaymentDetails(Map details, Continuation continuation);

    /**
     * Synchronous and takes no arguments; what it clears is left to the implementation.
     */
    void clearCachedPaymentData();
}
