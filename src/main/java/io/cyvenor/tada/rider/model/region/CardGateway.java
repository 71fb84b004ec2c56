/*
 * Names four card payment gateways as plain constants with no extra data, and getEntries lists
 * them in declared order.
 */
package io.cyvenor.tada.rider.model.region;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardGateway {
    ADYEN,
    MOOV,
    ABA,
    ABAPAY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
