/*
 * Singleton holder for the intent extra key under which an inbox item payload is passed.
 */
package io.cyvenor.tada.rider.data.legacy.app;

public final class DeepLink
{

  public static final String EXTRA_INBOX_ITEM_PAYLOAD = "EXTRA_INBOX_ITEM_PAYLOAD";
  public static final DeepLink INSTANCE;

  private DeepLink()
  {
  }

  static
  {
    INSTANCE = new DeepLink();
  }
}
