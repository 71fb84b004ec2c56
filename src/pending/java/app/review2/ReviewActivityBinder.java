package app.review2;

import app.navigation.RideOptionsIntentProvider;

import io.cyvenor.tada.rider.view.review.ReviewActivity;

public abstract class ReviewActivityBinder implements c8.b_2 {
	/**
	 * Overwrites receiver.mainNavigator with no null check; a later call replaces earlier values.
	 */
	public static void setPresenter(ReviewActivity receiver, RideOptionsIntentProvider presenter) {
		receiver.mainNavigator = presenter;
	}
}
