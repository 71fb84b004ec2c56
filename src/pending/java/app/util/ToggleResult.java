package app.util;

import app.enums.EnumEntries;
import app.enums.EnumEntries2;

public enum ToggleResult {
    
    Error,
    
    Success;

    /**
     * Built from values(), so entries follow declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntries2.enumEntriesOf(values());

}
