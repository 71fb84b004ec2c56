/*
 * Names two list page kinds, SENT and RECEIVE; getEntries returns the cached EnumEntries view of
 * values() in declaration order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryListPageType {
    SENT,
    RECEIVE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
