/*
 * Declares building a ride-detail Intent from a single RideModel.
 */
package app.navigation;

import android.content.Intent;

import io.cyvenor.tada.rider.data.legacy.app.RideModel;

public interface RideDetailIntentProvider {

    Intent createRideDetailIntent(
            RideModel rideReceiptModel
    );
}
