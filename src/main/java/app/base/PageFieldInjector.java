/*
 * Four static setters for a Dagger MembersInjector of HomeMenuActivity, each copying one
 * collaborator into a field: the analytics tracker into logger, the preference storage into
 * preference, the price formatter into priceFormatter, and the intent provider into
 * shareReferralNoticeNavigator. Each setter only assigns and keeps no state, so they are
 * independent and can run in any order.
 */
package app.base;

import app.analytics.AnalyticsTracker;
import app.navigation.SafetyIntentProvider;
import app.preferences.PreferenceStorage;
import app.pricing.PriceFormatter;

import dagger.MembersInjector;

public abstract class PageFieldInjector implements MembersInjector<HomeMenuActivity> {
    public static void setEntryHandler(HomeMenuActivity homeMenuActivity, AnalyticsTracker analyticsTracker) {
        homeMenuActivity.logger = analyticsTracker;
    }

    public static void setDataHandler(HomeMenuActivity homeMenuActivity, PreferenceStorage preferenceStorage) {
        homeMenuActivity.preference = preferenceStorage;
    }

    public static void setStateHandler(HomeMenuActivity homeMenuActivity, PriceFormatter priceFormatter) {
        homeMenuActivity.priceFormatter = priceFormatter;
    }

    public static void setErrorHandler(HomeMenuActivity homeMenuActivity, SafetyIntentProvider safetyIntentProvider) {
        homeMenuActivity.shareReferralNoticeNavigator = safetyIntentProvider;
    }
}
