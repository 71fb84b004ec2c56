/*
 * Four saved-place kinds: Home, Office, Favorite and Airport; entries is filled from values() when
 * the class initializes.
 */
package ui.search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SavedPlaceType {
	Home(),
	Office(),
	Favorite(),
	Airport();

	private static final EnumEntries<SavedPlaceType> entries;

	private SavedPlaceType() {
	}

	static {
		entries = EnumEntriesKt.enumEntries(values());
	}
}
