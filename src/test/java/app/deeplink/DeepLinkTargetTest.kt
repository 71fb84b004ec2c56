/*
 * Checks how the deep-link target enums turn path text into entries with fromValue. Matching
 * ignores case, and the accepted text can differ from the entry name, as NewsDetail for
 * NEWS_DETAIL. Null or unknown text gives null.
 */
package app.deeplink

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DeepLinkTargetTest {
    @Test
    fun redirectPathsNameTheirScreensInAnyCase() {
        assertEquals(FeatureTarget.SEARCH_PRODUCTS, FeatureTarget.fromValue("search_products"))
        assertEquals(FeatureTarget.NEWS_DETAIL, FeatureTarget.fromValue("NewsDetail"))
        // FeatureTarget accepts the underscored referral_sg but not referralsg, while
        // ReferralTarget below accepts the unseparated form.
        assertEquals(FeatureTarget.REFERRAL, FeatureTarget.fromValue("referral_sg"))
        assertNull(FeatureTarget.fromValue("referralsg"))
        assertNull(FeatureTarget.fromValue(null))
    }

    @Test
    fun clutchReferralAndTopUpPathsResolveTheirTargets() {
        assertEquals(ConnectTarget.CONNECT, ConnectTarget.fromValue("CONNECT"))
        assertNull(ConnectTarget.fromValue("event"))
        assertEquals(ReferralTarget.REFERRAL_SG, ReferralTarget.fromValue("referralsg"))
        // A top-up link without a path opens the channels; "result" opens the wallet.
        assertEquals(TopUpResultTarget.TOP_UP, TopUpResultTarget.fromValue(""))
        // "Result" matches RESULT, so case is ignored here too.
        assertEquals(TopUpResultTarget.RESULT, TopUpResultTarget.fromValue("Result"))
        assertNull(TopUpResultTarget.fromValue(null))
    }
}
