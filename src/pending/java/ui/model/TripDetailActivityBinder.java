/*
 * Static setters that assign injected dependencies to TripDetailActivity fields, replacing any
 * earlier value. injectPresenter sets notificationHandler, injectRouter sets preference, and
 * injectTracker sets priceFormatter.
 */
package ui.model;

import app.notification.NotificationHelper;

import app.pricing.PriceFormatter;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity;

public abstract class TripDetailActivityBinder implements MembersInjector {

	public static void injectPresenter(TripDetailActivity tripDetailActivity, NotificationHelper bodyPresenter) {
		tripDetailActivity.notificationHandler = bodyPresenter;
	}

	public static void injectRouter(TripDetailActivity tripDetailActivity, PreferenceStorage router) {
		tripDetailActivity.preference = router;
	}

	public static void injectTracker(TripDetailActivity tripDetailActivity, PriceFormatter tracker) {
		tripDetailActivity.priceFormatter = tracker;
	}
}
