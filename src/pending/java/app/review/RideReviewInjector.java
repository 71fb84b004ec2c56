/*
 * Three static setters, each writing one collaborator into a RideReviewActivity field: the intent
 * provider into mainNavigator, the price formatter into priceFormatter, and the analytics tracker
 * into the activity's event-logger field. Each one assigns on its own and keeps no state, so they
 * can run in any order.
 */
package app.review;

import app.analytics.AnalyticsTracker;
import app.navigation.RideOptionsIntentProvider;
import app.pricing.PriceFormatter;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.main.reviewpage.RideReviewActivity;

public abstract class RideReviewInjector implements MembersInjector {
    public static void injectPresenter(RideReviewActivity rideReviewActivity, RideOptionsIntentProvider rideOptionsIntentProvider) {
        rideReviewActivity.mainNavigator = rideOptionsIntentProvider;
    }

    public static void injectNavigator(RideReviewActivity rideReviewActivity, PriceFormatter priceFormatter) {
        rideReviewActivity.priceFormatter = priceFormatter;
    }

    public static void injectRepository(RideReviewActivity rideReviewActivity, AnalyticsTracker analyticsTracker) {
        rideReviewActivity.tadaEventLogger = analyticsTracker;
    }
}
