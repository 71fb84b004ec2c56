package io.cyvenor.tada.rider.data.legacy.app.response;

import enums.EnumEntryList;
import enums.EnumEntryListFactory;

/**
 * Constant names and their order come from values(); $ENTRIES snapshots them once, when the class
 * is first loaded.
 */
public enum BannerTag {
    RIDER_APP_MAIN_349_161,
    RIDER_APP_MAIN_SQUARE,
    DELIVERY_MERCHANT_MAIN_330_147,
    RIDER_APP_SIDE_295_80;

    private static final EnumEntryList $ENTRIES = EnumEntryListFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
