/*
 * Returns the AvailableRegionMapper made by
 * AppModule.Companion.provideAvailableRegionDataToDomainMapper; the result passes through a
 * non-null check, so callers never receive null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.AvailableRegionMapper;

public abstract class FlowCollector implements Factory {
  public static AvailableRegionMapper provideAvailableRegionMapper(
      ) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAvailableRegionDataToDomainMapper());
  }
}
