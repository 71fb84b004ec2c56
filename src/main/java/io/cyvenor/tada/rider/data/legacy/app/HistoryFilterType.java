/*
 * Closed set of history filter kinds, ride or wallet, each a single shared instance, so callers
 * can compare by identity or by type.
 */
package io.cyvenor.tada.rider.data.legacy.app;

 public interface HistoryFilterType
{

  public static final class Ride implements HistoryFilterType
  {

    public static final HistoryFilterType.Ride INSTANCE;

    private Ride() {
    }

    static {
      INSTANCE = new HistoryFilterType.Ride();
    }
  }

  public static final class Wallet implements HistoryFilterType
  {

    public static final HistoryFilterType.Wallet INSTANCE;

    private Wallet() {
    }

    static {
      INSTANCE = new HistoryFilterType.Wallet();
    }
  }
}
