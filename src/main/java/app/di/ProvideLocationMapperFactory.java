/*
 * Hands out the LocationMapper from the companion's provideLocationDataToDomainMapper.
 */
package app.di;

import app.mapper2.LocationMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocationMapperFactory implements Factory {

    public static LocationMapper provide() {
        // If the companion returns null, this throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocationDataToDomainMapper());
    }
}
