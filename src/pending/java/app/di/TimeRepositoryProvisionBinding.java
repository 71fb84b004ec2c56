/*
 * Supplies a domain.TimeRepository from the no-argument AppModule.Companion.provideCouponMapper
 * and throws NullPointerException if it returns null.
 */
package app.di;

import domain.TimeRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TimeRepositoryProvisionBinding implements Factory {
  public static TimeRepository provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCouponMapper());
  }
}
