/*
 * Two sheet sizes, each with a width in dp and flags for whether it may collapse or expand.
 * MAXIMIZE is 480 dp and expandable; MINIMIZATION is 212 dp and collapsible.
 */
package ui.model;

public enum SheetState {
	MAXIMIZE(480, false, true),
	MINIMIZATION(212, true, false);

	private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

	private final boolean collapsible;

	private final boolean expandable;
	private final int widthDp;

	/**
	 * The arguments come in the order width, collapsible, expandable, so swapping the two booleans
	 * changes which state can expand.
	 */
	SheetState(int widthDp, boolean collapsible, boolean expandable) {
		this.widthDp = widthDp;
		this.collapsible = collapsible;
		this.expandable = expandable;
	}

	public final int getWidthDp() {
		return this.widthDp;
	}

	public final boolean isExpandable() {
		return this.expandable;
	}
}
