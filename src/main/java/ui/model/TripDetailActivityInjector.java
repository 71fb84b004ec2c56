/*
 * Declares the injection entry point that fills a TripDetailActivity's fields.
 */
package ui.model;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailActivity;

public interface TripDetailActivityInjector {
	void injectTripDetail(TripDetailActivity tripDetailActivity);
}
