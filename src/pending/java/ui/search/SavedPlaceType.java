package ui.search;

import Uh.a_2;
import Uh.b_2;

/**
 * Declaration order sets ordinal() and the order of the array passed below.
 */
public enum SavedPlaceType {
	Home(),
	Office(),
	Favorite(),
	Airport();

	private static final a_2 entries;

	private SavedPlaceType() {
	}

	static {
		SavedPlaceType[] values = values();
		entries = b_2.a(values);
	}
}
