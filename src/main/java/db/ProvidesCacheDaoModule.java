/*
 * Returns a DomainToRideMapper obtained from AppModule.Companion.provideCouponDataMapper, with a
 * null result rejected by NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.DomainToRideMapper;

public abstract class ProvidesCacheDaoModule implements Factory {
  public static DomainToRideMapper provideDomainToRideMapper() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideCouponDataMapper());
  }
}
