/*
 * Hands out the LocationInfoModelMapper built by the companion's
 * provideLocationInfoDomainToDataMapper, never passing null on.
 */
package app.di;

import app.mapper2.LocationInfoModelMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocationInfoModelMapperFactory implements Factory {

    public static LocationInfoModelMapper provide() {
        // Takes no arguments, so each call is one companion call plus a null check.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocationInfoDomainToDataMapper());
    }
}
