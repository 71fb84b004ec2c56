package ui.model;

import app.preferences.PreferenceStorage;

import c8.b_2;

import io.cyvenor.tada.rider.view.history.tripdetail.TripDetailFragment;

public abstract class TripDetailFragmentBinder implements b_2 {

	/**
	 * Assigns the preference field; the name navigator does not describe it.
	 */
	public static void injectNavigator(TripDetailFragment fragment, PreferenceStorage navigator) {
		fragment.preference = navigator;
	}
}
