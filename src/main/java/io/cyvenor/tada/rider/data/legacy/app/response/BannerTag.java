/*
 * Lists four banner placements; getEntries returns one EnumEntries list, built once from values()
 * at class load, in declaration order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BannerTag {
    RIDER_APP_MAIN_349_161,
    RIDER_APP_MAIN_SQUARE,
    DELIVERY_MERCHANT_MAIN_330_147,
    RIDER_APP_SIDE_295_80;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
