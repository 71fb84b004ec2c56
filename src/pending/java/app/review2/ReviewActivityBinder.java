/*
 * Member-injection setter that stores the given RideOptionsIntentProvider in the ReviewActivity's
 * mainNavigator field.
 */
package app.review2;

import app.navigation.RideOptionsIntentProvider;

import io.cyvenor.tada.rider.view.review.ReviewActivity;

public abstract class ReviewActivityBinder implements dagger.MembersInjector {
	public static void setPresenter(ReviewActivity receiver, RideOptionsIntentProvider presenter) {
		receiver.mainNavigator = presenter;
	}
}
