/*
 * Hands out the LocationInfoMapper built by the companion's provideLocationInfoDataToDomainMapper,
 * never passing null on.
 */
package app.di;

import app.mapper2.LocationInfoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocationInfoMapperFactory implements Factory {

    public static LocationInfoMapper provide() {
        // A null from the companion throws NullPointerException here instead.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocationInfoDataToDomainMapper());
    }
}
