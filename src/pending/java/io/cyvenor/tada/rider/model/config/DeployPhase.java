package io.cyvenor.tada.rider.model.config;

import Uh.a_2;
import Uh.b_2;

/**
 * These constants carry no explicit value, so their ordinals follow declaration order. Inserting a
 * constant before Release shifts its ordinal from 2 to 3.
 */
public enum DeployPhase {
    Dev,
    Stage,
    Release;

    /**
     * Built once when the class loads, from values(). Entries keep declaration order: Dev, Stage,
     * Release.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
