/*
 * Provides an AvailableConfigMapper taken from
 * AppModule.Companion.provideAvailableConfigDataToDomainMapper with no inputs; a null from that
 * call raises NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.AvailableConfigMapper;

public abstract class GetRestrictedAreasUseCase implements Factory {
  public static AvailableConfigMapper provideAvailableConfigMapper() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAvailableConfigDataToDomainMapper());
  }
}
