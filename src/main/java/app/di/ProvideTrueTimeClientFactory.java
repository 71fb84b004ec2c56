/*
 * Hands out the TrueTimeClient from the companion's provideLanguageProvider.
 */
package app.di;

import app.truetime.TrueTimeClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideTrueTimeClientFactory implements Factory {

    public static TrueTimeClient provide() {
        // A null result throws NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLanguageProvider());
    }
}
