/*
 * Hands out the RiderMissionMapper that the companion's provideRideDataToDomainMapper returns.
 */
package app.di;

import app.mapper2.RiderMissionMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideRiderMissionMapperFactory implements Factory {

    public static RiderMissionMapper provide() {
        // Throws NullPointerException if the companion gives back null.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRideDataToDomainMapper());
    }
}
