/*
 * Lists three deploy phases in declared order, and getEntries returns them as a fixed Kotlin
 * EnumEntries list.
 */
package io.cyvenor.tada.rider.model.config;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeployPhase {
    Dev,
    Stage,
    Release;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
