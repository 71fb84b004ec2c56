package ui.model;

public enum TripMode {
	Pickup, DropOff;

	/**
	 * Built from values(), which lists the constants in declaration order.
	 */
	private static final Uh.a_2 lookup = Uh.b_2.a(values());
}
