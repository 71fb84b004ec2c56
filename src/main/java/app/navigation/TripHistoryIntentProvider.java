/*
 * Declares a no-argument factory that builds the trip history Intent.
 */
package app.navigation;

import android.content.Intent;

public interface TripHistoryIntentProvider {

    Intent createTripHistoryIntent();
}
