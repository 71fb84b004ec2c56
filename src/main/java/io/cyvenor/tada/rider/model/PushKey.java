/*
 * Singleton holder of the string keys read from push message data.
 */
package io.cyvenor.tada.rider.model;

public final class PushKey {
    public static final PushKey INSTANCE = new PushKey();
    /**
     * Lookups by these keys are exact, case-sensitive string matches, so the literal values, not
     * the constant names, must stay as they are.
     */
    public static final String PUSH_KEY_INBOX_ITEM_ID = "inboxItemId";
    public static final String PUSH_KEY_TOPIC_IDENTIFIER = "topicIdentifier";
    public static final String PUSH_KEY_DEEPLINK = "deeplink";
    public static final String PUSH_KEY_TYPE = "type";

    private PushKey() {
    }
}
