/*
 * Two trip phases, Pickup and DropOff, with a Kotlin entries list built once from values().
 */
package ui.model;

public enum TripMode {
	Pickup, DropOff;

	private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
