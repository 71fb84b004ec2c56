/*
 * Pairs each parcel tag with a key string and an Android string resource id for its label. Getters
 * expose both values, and getEntries returns the cached entry list.
 */
package io.cyvenor.tada.rider.data.legacy.app.type;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import io.cyvenor.tada.rider.model.legacy.R;

public enum DeliveryParcelTag {
    /**
     * The two keys differ in form, so any lookup by key has to compare the whole string exactly.
     */
    Fragile("00000000-0000-0000-0010-000000000000", R.string.label_delivery_tag_fragile),
    Others("OTHERS", R.string.label_delivery_tag_others);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;
    private final int localeResId;

    /**
     * The resource id arrives as resourceId and is stored as localeResId; both fields are final,
     * fixed per constant.
     */
    DeliveryParcelTag(String key, int resourceId) {
        this.key = key;
        this.localeResId = resourceId;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return key;
    }

    public final int getLocaleResId() {
        return localeResId;
    }
}
