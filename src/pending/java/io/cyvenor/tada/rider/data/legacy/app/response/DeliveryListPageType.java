package io.cyvenor.tada.rider.data.legacy.app.response;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * Choice between the two delivery list pages, SENT or RECEIVE.
 */
public enum DeliveryListPageType {
    SENT,
    RECEIVE;

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
