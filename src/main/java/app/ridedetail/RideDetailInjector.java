/*
 * Declares the single injection entry point that fills a RideDetailActivity's fields.
 */
package app.ridedetail;

import io.cyvenor.tada.rider.view.ridedetail.RideDetailActivity;

public interface RideDetailInjector {
	void injectRideDetail(RideDetailActivity rideDetailActivity);
}
