package app.button;

import app.enums.EnumEntries;
import app.enums.EnumEntries2;

public enum Priority {
    Low,
    Medium,
    High;

    /**
     * Built once from values(), which returns declaration order: Low, Medium, High.
     */
    private static final EnumEntries<Priority> entries = EnumEntries2.enumEntriesOf(values());

}
