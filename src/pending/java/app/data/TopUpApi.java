package app.data;

import kotlin.coroutines.Continuation;

import app.paging.BalancePagingSource;

import kotlinx.coroutines.flow.Flow;

public interface TopUpApi {
    Object checkTopUpStatus(String requestId, Continuation continuation);

    Object fetchTopUpPromotions(Continuation continuation);

    Flow observeTopUpState(BalancePagingSource.RequestParam param);

    Object requestTopUp(boolean isRetry, String amount, String paymentMethodId, Continuation continuation);

    /**
     * amount, bonusAmount and promotionId are boxed Integers and may be null, whereas requestTopUp
     * takes amount as a String.
     */
    Object submitTopUpOrder(String regionCode, String paymentMethodId, Integer amount, String currency, String couponId, Integer bonusAmount, Integer promotionId, Continuation continuation);
}
