/*
 * Supplies a ReferralMapper from AppModule.Companion.provideReferralInfoDataToDomainMapper; it
 * takes no inputs, and a null result throws NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.ReferralMapper;

public abstract class ProvidesSessionDaoModule implements Factory {
  public static ReferralMapper provideReferralMapper() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideReferralInfoDataToDomainMapper());
  }
}
