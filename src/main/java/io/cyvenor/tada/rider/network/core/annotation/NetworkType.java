/*
 * Lists nine network client kinds for the Network annotation to choose between: basic and bearer
 * variants, global error handling, file download, long wait, two logging kinds and an
 * accept-language variant.
 */
package io.cyvenor.tada.rider.network.core.annotation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkType {

    Basic,
    BasicGlobalErrorHandling,
    Bearer,
    BearerGlobalErrorHandling,
    // Service for download a file
    BearerFileDownload,
    BearerLongWait,
    Logging,
    NetworkLogging,
    // ACCEPT-LANGUAGE setting
    AcceptLanguage;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
