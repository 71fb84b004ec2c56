/*
 * Marker interface with no methods and two stateless singleton implementations, MainCallbacksEmpty
 * and MainCallbacksNone, each reached only through its INSTANCE field.
 */
package io.cyvenor.tada.rider.view.main;

public interface MainCallbacks {
    final class MainCallbacksEmpty implements MainCallbacks {
        public static final MainCallbacksEmpty INSTANCE = new MainCallbacksEmpty();

        private MainCallbacksEmpty() {}
    }

    final class MainCallbacksNone implements MainCallbacks {
        public static final MainCallbacksNone INSTANCE = new MainCallbacksNone();

        private MainCallbacksNone() {}
    }
}
