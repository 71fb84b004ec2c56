/*
 * Takes every marker in a list off the map and then empties the list.
 */
package ui.model;

import app.map.MapMarker;

import java.util.ArrayList;

public abstract class OverlayUtils {

	public static final void clearOverlays(ArrayList<MapMarker> $this$clearOverlays) {
		removeOverlays($this$clearOverlays);
	}

	private static final void removeOverlays(ArrayList<MapMarker> ___this___) {
		// Each marker is removed from the map before the list is cleared, so no marker stays
		// visible without a list entry.
		for(MapMarker listener : ___this___) {
			listener.getMarker().remove();
		}

		___this___.clear();
	}
}
