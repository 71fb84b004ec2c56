/*
 * Lists two roles, each with a fixed integer code read through getCode: SENDER is 0 and RECEIVER
 * is 1. byCode holds the entries built from values() once, when the class loads.
 */
package app.delivery;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryRole {
    SENDER(0),
    RECEIVER(1);

    private static final EnumEntries<DeliveryRole> byCode;
    private final int code;

    static {
        byCode = EnumEntriesKt.enumEntries(values());
    }

    DeliveryRole(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
