/*
 * Positive or Negative sentiment; entries is filled once from values() when the class initializes.
 */
package app.review2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReviewSentiment {
	Positive(),
	Negative();

	private static final EnumEntries<ReviewSentiment> entries;

	private ReviewSentiment() {
	}

	static {
		entries = EnumEntriesKt.enumEntries(values());
	}
}
