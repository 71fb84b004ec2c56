package app.data;

import kotlin.coroutines.Continuation;

public interface LegitRateApi {
    Object getLegitRateInfo(String rideId, Continuation continuation);

    /**
     * rating is a plain int; no range is enforced by this signature.
     */
    Object getReviewTags(String regionCode, String languageCode, int rating, Continuation continuation);

    void clearLegitCache();
}
