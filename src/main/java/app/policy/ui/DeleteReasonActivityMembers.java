/*
 * Static helpers that write dependencies straight into DeleteReasonActivity's fields, the sign-in
 * client into googleSignInClient and the tracker into logger. Each sets one field without checks,
 * so they can run in either order.
 */
package app.policy.ui;

import app.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import io.cyvenor.tada.rider.view.setting.DeleteReasonActivity;

/**
 * Field injection for DeleteReasonActivity.
 */
public abstract class DeleteReasonActivityMembers implements MembersInjector {

    public static void injectGoogleClient(DeleteReasonActivity instance, GoogleSignInClient client) {
        instance.googleSignInClient = client;
    }

    public static void injectAuthService(DeleteReasonActivity instance, AnalyticsTracker service) {
        instance.logger = service;
    }
}
