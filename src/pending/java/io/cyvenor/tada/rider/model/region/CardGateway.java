package io.cyvenor.tada.rider.model.region;

import Uh.a_2;
import Uh.b_2;

/**
 * ABA and ABAPAY are separate constants. A lookup by name must match the whole string exactly, so
 * "ABA" never resolves to ABAPAY.
 */
public enum CardGateway {
    ADYEN,
    MOOV,
    ABA,
    ABAPAY;

    /**
     * Built once when the class loads, from values(). Entries keep declaration order: ADYEN, MOOV,
     * ABA, ABAPAY.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
