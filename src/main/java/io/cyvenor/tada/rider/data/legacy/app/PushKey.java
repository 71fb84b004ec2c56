/*
 * Singleton holder for the key names read from a push message: type, inbox item id, deep link and
 * topic identifier.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class PushKey
{

  public static final String PUSH_KEY_TYPE = "type";
  public static final String PUSH_KEY_INBOX_ITEM_ID = "inboxItemId";
  public static final String PUSH_KEY_DEEPLINK = "deeplink";
  public static final String PUSH_KEY_TOPIC_IDENTIFIER = "topicIdentifier";
  public static final PushKey INSTANCE;

  private PushKey()
  {
  }

  static
  {
    INSTANCE = new PushKey();
  }
}
