package app.data;

import io.cyvenor.tada.rider.data.legacy.app.response.ClutchReferralCodeInfoResponse;

import java.util.HashMap;

import Sh.d_2;

public interface ClutchApi {
    Object checkClutchConnected(d_2 continuation);

    /**
     * buildClutchUrl, getClutchAccessToken and isValidReferralCode return directly with no
     * continuation; params is a raw HashMap.
     */
    String buildClutchUrl(String uri, HashMap params);

    Object getClaimableAmount(d_2 continuation);

    Object getClutchEventList(int page, d_2 continuation);

    Object getClutchPointHistory(int page, String type, d_2 continuation);

    Object getClutchReferralCodeInfo(String referralCode, d_2 continuation);

    String getClutchAccessToken();

    boolean isValidReferralCode(ClutchReferralCodeInfoResponse clutchReferralCodeInfoResponse);

    Object requestClutchLink(String authCode, d_2 continuation);

    Object submitClutchReferral(String referralCode, String regionCode, d_2 continuation);

    Object transformMvlToClutch(d_2 continuation);

    Object unlinkClutch(String accountId, d_2 continuation);
}
