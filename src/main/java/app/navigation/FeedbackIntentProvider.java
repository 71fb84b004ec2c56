/*
 * Declares a no-argument factory that builds the feedback Intent.
 */
package app.navigation;

import android.content.Intent;

public interface FeedbackIntentProvider {
	Intent createFeedbackIntent();
}
