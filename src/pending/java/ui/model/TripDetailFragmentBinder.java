/*
 * Single static setter named injectNavigator, which stores the injected PreferenceStorage in the
 * fragment's preference field.
 */
package ui.model;

import app.preferences.PreferenceStorage;

import dagger.MembersInjector;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailFragment;

public abstract class TripDetailFragmentBinder implements MembersInjector {

	public static void injectNavigator(TripDetailFragment fragment, PreferenceStorage navigator) {
		fragment.preference = navigator;
	}
}
