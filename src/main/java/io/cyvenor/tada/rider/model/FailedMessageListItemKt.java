/*
 * Table name for stored failed message list items.
 */
package io.cyvenor.tada.rider.model;

public final class FailedMessageListItemKt {
    public static final String TABLE_NAME_FAILED_MESSAGE_LIST_ITEM = "failed_message_list_item";
}
