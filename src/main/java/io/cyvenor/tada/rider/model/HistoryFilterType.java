/*
 * Two history filter kinds, Ride and Wallet, each implement the marker interface as a singleton;
 * their private constructors leave INSTANCE as the only object of each.
 */
package io.cyvenor.tada.rider.model;

public interface HistoryFilterType {

    public static final class Ride implements HistoryFilterType {

        public static final Ride INSTANCE = new Ride();

        private Ride() {
        }
    }

    public static final class Wallet implements HistoryFilterType {
        public static final Wallet INSTANCE = new Wallet();

        private Wallet() {
        }
    }
}
