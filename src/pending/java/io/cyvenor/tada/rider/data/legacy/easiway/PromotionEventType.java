package io.cyvenor.tada.rider.data.legacy.easiway;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * getValue gives "ocbc_credit", while name() gives "OCBCCreditCard"; code must not mix the two.
 */
public enum PromotionEventType {
    OCBCCreditCard("ocbc_credit");

    public final String getValue() {
        return value;
    }

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());
    private final String value;

    PromotionEventType(String value) {
        this.value = value;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
