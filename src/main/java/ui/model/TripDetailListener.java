/*
 * Single-method callback invoked to request a refresh.
 */
package ui.model;

public interface TripDetailListener {
	void onRefresh();
}
