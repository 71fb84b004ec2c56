/*
 * Static injector that writes a RideOptionsIntentProvider into ReviewIssueActivity's mainNavigator
 * field; it only assigns and keeps nothing itself.
 */
package app.review;

import app.navigation.RideOptionsIntentProvider;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.main.reviewpage.ReviewIssueActivity;

public abstract class ReviewIssueInjector implements MembersInjector {
    public static void injectPresenter(ReviewIssueActivity reviewIssueActivity, RideOptionsIntentProvider rideOptionsIntentProvider) {
        reviewIssueActivity.mainNavigator = rideOptionsIntentProvider;
    }
}
