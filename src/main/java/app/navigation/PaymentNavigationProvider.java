/*
 * Supplies an activity-result contract launched with a TripDetailDestination that returns a
 * TripDetailResult.
 */
package app.navigation;

import androidx.activity.result.contract.ActivityResultContract;
import app.event.TripDetailDestination;
import app.event.TripDetailResult;

public interface PaymentNavigationProvider {
	ActivityResultContract<TripDetailDestination, TripDetailResult> getNavigator();
}
