package app.data;

import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse;

import java.util.HashMap;

import kotlin.coroutines.Continuation;

public interface ClutchApi {
    Object checkClutchConnected(Continuation continuation);

    /**
     * buildClutchUrl, getClutchAccessToken and isValidReferralCode return directly with no
     * continuation; params is a raw HashMap.
     */
    String buildClutchUrl(String uri, HashMap params);

    Object getClaimableAmount(Continuation continuation);

    Object getClutchEventList(int page, Continuation continuation);

    Object getClutchPointHistory(int page, String type, Continuation continuation);

    Object getClutchReferralCodeInfo(String referralCode, Continuation continuation);

    String getClutchAccessToken();

    boolean isValidReferralCode(ClutchReferralCodeInfoResponse clutchReferralCodeInfoResponse);

    Object requestClutchLink(String authCode, Continuation continuation);

    Object submitClutchReferral(String referralCode, String regionCode, Continuation continuation);

    Object transformMvlToClutch(Continuation continuation);

    Object unlinkClutch(String accountId, Continuation continuation);
}
