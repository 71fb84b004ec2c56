/*
 * Holds the MyApplication instance passed at construction and exposes it through a public final
 * field.
 */
package app.di2;

import io.cyvenor.tada.rider.MyApplication;

import locator.ServiceLocator;

public final class AppContextProvider implements ServiceLocator {
    public final MyApplication application;

    public AppContextProvider(MyApplication application) {
        this.application = application;
    }
}
