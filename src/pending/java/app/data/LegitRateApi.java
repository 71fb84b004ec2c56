package app.data;

import Sh.d_2;

public interface LegitRateApi {
    Object getLegitRateInfo(String rideId, d_2 continuation);

    /**
     * rating is a plain int; no range is enforced by this signature.
     */
    Object getReviewTags(String regionCode, String languageCode, int rating, d_2 continuation);

    void clearLegitCache();
}
