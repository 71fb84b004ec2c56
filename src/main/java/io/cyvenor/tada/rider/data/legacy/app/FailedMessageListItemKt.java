/*
 * Holds the table name used for failed message list items.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class FailedMessageListItemKt
{

  public static final String TABLE_NAME_FAILED_MESSAGE_LIST_ITEM = "failed_message_list_item";
}
