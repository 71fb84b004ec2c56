package io.cyvenor.tada.rider.network.core.annotation;

import Uh.a_2;
import Uh.b_2;

/**
 * The constants have no explicit values, so each one's ordinal follows declaration order. Basic is
 * 0 and AcceptLanguage is 8.
 */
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

    /**
     * Built once when the class loads, from values(). Entries keep declaration order, from Basic
     * to AcceptLanguage.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
