package io.cyvenor.tada.rider.network.core.annotation;

import Uh.a_2;
import Uh.b_2;

/**
 * The constants have no explicit values. Their names and declaration order are all that tell them
 * apart.
 */
public enum ConverterType {
    Gson,
    NullOnEmpty;

    /**
     * Built once when the class loads, from values(). Entries keep declaration order: Gson, then
     * NullOnEmpty.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
