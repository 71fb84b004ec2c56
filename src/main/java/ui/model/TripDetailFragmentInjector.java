/*
 * Injection entry point for a TripDetailFragment; InjectableFragment calls it once when the
 * fragment attaches.
 */
package ui.model;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailFragment;

public interface TripDetailFragmentInjector {
	void injectFragment(TripDetailFragment tripDetailFragment);
}
