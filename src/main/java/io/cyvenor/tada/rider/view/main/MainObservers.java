/*
 * Marker interface with no methods and two stateless singleton implementations, MainObserversEmpty
 * and MainObserversNone, each reached only through its INSTANCE field.
 */
package io.cyvenor.tada.rider.view.main;

public interface MainObservers {
    final class MainObserversEmpty implements MainObservers {
        public static final MainObserversEmpty INSTANCE = new MainObserversEmpty();

        private MainObserversEmpty() {}
    }

    final class MainObserversNone implements MainObservers {
        public static final MainObserversNone INSTANCE = new MainObserversNone();

        private MainObserversNone() {}
    }
}
