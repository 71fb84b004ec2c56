/*
 * Three ordered priority levels, with ordinals Low 0, Medium 1 and High 2.
 */
package app.button;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Priority {
    Low,
    Medium,
    High;

    private static final EnumEntries<Priority> entries = EnumEntriesKt.enumEntries(values());

}
