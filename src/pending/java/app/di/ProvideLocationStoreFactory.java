/*
 * Hands out the LocationStore built by the companion's provideLocationStore.
 */
package app.di;

import app.location.LocationStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocationStoreFactory implements Factory {

    public static LocationStore provide() {
        // Needs no inputs. A null result throws NullPointerException.
        return (LocationStore) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocationStore());
    }
}
