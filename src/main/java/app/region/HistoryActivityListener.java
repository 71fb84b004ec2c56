/*
 * Callback contract that receives a HistoryActivity through its single method.
 */
package app.region;

import io.cyvenor.tada.rider.view.history.mytrips.HistoryActivity;

public interface HistoryActivityListener {
	void onHistoryActivity(HistoryActivity activity);
}
