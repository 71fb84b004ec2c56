/*
 * Two-valued outcome, Error or Success. ENTRIES caches the values as Kotlin EnumEntries.
 */
package app.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ToggleResult {
    
    Error,
    
    Success;

    private static final EnumEntries<ToggleResult> ENTRIES = EnumEntriesKt.enumEntries(values());

}
