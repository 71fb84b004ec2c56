/*
 * Marker interface with no methods and two stateless singleton implementations, MainListenersEmpty
 * and MainListenersNone, each reached only through its INSTANCE field.
 */
package io.cyvenor.tada.rider.view.main;

public interface MainListeners {
    final class MainListenersEmpty implements MainListeners {
        public static final MainListenersEmpty INSTANCE = new MainListenersEmpty();

        private MainListenersEmpty() {}
    }

    final class MainListenersNone implements MainListeners {
        public static final MainListenersNone INSTANCE = new MainListenersNone();

        private MainListenersNone() {}
    }
}
