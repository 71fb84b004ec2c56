/*
 * Hands out the MaintenanceMapper that the companion's provideCouponDataToDomainMapper returns.
 */
package app.di;

import app.mapper2.MaintenanceMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideMaintenanceMapperFactory implements Factory {

    public static MaintenanceMapper provide() {
        // A null from the companion throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCouponDataToDomainMapper());
    }
}
