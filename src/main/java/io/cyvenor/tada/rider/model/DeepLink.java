/*
 * Singleton holder of the extra key used to pass an inbox item payload.
 */
package io.cyvenor.tada.rider.model;

public final class DeepLink {
    public static final DeepLink INSTANCE = new DeepLink();
    public static final String EXTRA_INBOX_ITEM_PAYLOAD = "EXTRA_INBOX_ITEM_PAYLOAD";

    private DeepLink() {
    }
}
