/*
 * Pairs each parcel tag with a string key and an Android string resource id for its label. Both
 * values are fixed per constant at construction and read through final getters.
 */
package io.cyvenor.tada.rider.model.type;

import io.cyvenor.tada.R;

public enum DeliveryParcelTag {
    Fragile("00000000-0000-0000-0010-000000000000", R.string.label_delivery_tag_fragile),
    Others("OTHERS", R.string.label_delivery_tag_others);;

    DeliveryParcelTag(String key, int localeResId){
        this.key = key;
        this.localeResId = localeResId;
    }

    /**
     * Key formats differ between constants, so callers should compare keys as whole strings.
     */
    private final String key;
    private final int localeResId;

    public final String getKey(){
        return key;
    }

    public final int getLocaleResId(){
        return localeResId;
    }
}
