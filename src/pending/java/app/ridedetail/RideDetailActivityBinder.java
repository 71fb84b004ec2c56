/*
 * Static setters that put each injected dependency straight into a RideDetailActivity field,
 * overwriting any earlier value. The names do not match what they store: injectMapHelper stores
 * the AnalyticsTracker, injectPresenter the NotificationHelper, injectRouter the PreferenceStorage
 * and injectTracker the PriceFormatter.
 */
package app.ridedetail;

import app.analytics.AnalyticsTracker;

import app.notification.NotificationHelper;

import app.preferences.PreferenceStorage;

import app.pricing.PriceFormatter;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.ridedetail.RideDetailActivity;

public abstract class RideDetailActivityBinder implements MembersInjector {

	public static void injectMapHelper(RideDetailActivity activity, AnalyticsTracker mapHelper) {
		activity.analyticsTracker = mapHelper;
	}

	public static void injectPresenter(RideDetailActivity rideDetailActivity,
			NotificationHelper bodyPresenter) {
		rideDetailActivity.notificationHandler = bodyPresenter;
	}

	public static void injectRouter(RideDetailActivity rideDetailActivity, PreferenceStorage router) {
		rideDetailActivity.preference = router;
	}

	public static void injectTracker(RideDetailActivity rideDetailActivity, PriceFormatter tracker) {
		rideDetailActivity.priceFormatter = tracker;
	}
}
