package app.data;

import Sh.d_2;

import app.paging.BalancePagingSource;

import ki.f_2;

public interface TopUpApi {
    Object checkTopUpStatus(String requestId, d_2 continuation);

    Object fetchTopUpPromotions(d_2 continuation);

    f_2 observeTopUpState(BalancePagingSource.RequestParam param);

    Object requestTopUp(boolean isRetry, String amount, String paymentMethodId, d_2 continuation);

    /**
     * amount, bonusAmount and promotionId are boxed Integers and may be null, whereas requestTopUp
     * takes amount as a String.
     */
    Object submitTopUpOrder(String regionCode, String paymentMethodId, Integer amount, String currency, String couponId, Integer bonusAmount, Integer promotionId, d_2 continuation);
}
