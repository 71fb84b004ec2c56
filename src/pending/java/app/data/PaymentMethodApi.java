package app.data;

import io.cyvenor.tada.rider.core.domain.pay.GetAbaPayTopUpDeeplinkParam;
import io.cyvenor.tada.rider.data.legacy.app.param.AddAdyenSourceParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CheckCardParam;
import io.cyvenor.tada.rider.data.legacy.app.param.GetAdyenPaymentDetailParam;
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel;
import io.cyvenor.tada.rider.data.legacy.easiway.params.ThreeDSecureParam;

import java.util.Map;

import Sh.d_2;

public interface PaymentMethodApi {
    Object addAdyenSource(AddAdyenSourceParam addAdyenSourceParam, d_2 continuation);

    Object addCreditCard(ThreeDSecureParam threeDSecureParam, d_2 continuation);

    Object checkCardType(CheckCardParam checkCardParam, d_2 continuation);

    Object deleteAbaAccount(String accountId, d_2 continuation);

    Object deleteCreditCard(CardModel cardModel, d_2 continuation);

    Object deletePaymentMethod(String paymentMethodId, d_2 continuation);

    /**
     * successUrl and cancelUrl are separate String arguments; swapping them still compiles.
     */
    Object getAbaAccountDeepLink(String regionCode, String currency, String successUrl, String cancelUrl, d_2 continuation);

    Object getAbaAccountList(d_2 continuation);

    Object getAbaPayTopUpDeeplink(GetAbaPayTopUpDeeplinkParam getAbaPayTopUpDeeplinkParam, d_2 continuation);

    Object getAdyenPaymentDetail(GetAdyenPaymentDetailParam getAdyenPaymentDetailParam, d_2 continuation);

    Object getAdyenPaymentMethods(String countryCode, d_2 continuation);

    Object getPaymentMethods(d_2 continuation);

    Object getSetupIntentId(d_2 continuation);

    /**
     * Both availability checks return plain booleans directly, with no continuation parameter.
     */
    boolean isAbaPayAvailable();

    boolean isAdyenAvailable();

    /**
     * details is a raw Map, so key and value types are not checked at compile time.
     */
    Object submitPaymentDetails(Map details, d_2 continuation);

    /**
     * Synchronous and takes no arguments; what it clears is left to the implementation.
     */
    void clearCachedPaymentData();
}
