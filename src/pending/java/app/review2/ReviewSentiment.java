package app.review2;

import Uh.a_2;
import Uh.b_2;

/**
 * Declaration order sets ordinal() and the order of the array passed below.
 */
public enum ReviewSentiment {
	Positive(),
	Negative();

	private static final a_2 entries;

	private ReviewSentiment() {
	}

	static {
		ReviewSentiment[] values = values();
		entries = b_2.a(values);
	}
}
