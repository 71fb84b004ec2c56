package app.review;

import app.navigation.RideOptionsIntentProvider;

import c8.b_2;

import io.cyvenor.tada.rider.view.main.reviewpage.ReviewIssueActivity;

public abstract class ReviewIssueInjector implements b_2 {
    /**
     * Assigns the RideOptionsIntentProvider to mainNavigator, replacing any earlier value.
     */
    public static void injectPresenter(ReviewIssueActivity reviewIssueActivity, RideOptionsIntentProvider rideOptionsIntentProvider) {
        reviewIssueActivity.mainNavigator = rideOptionsIntentProvider;
    }
}
