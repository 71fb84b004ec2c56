/*
 * Supplies a RegionCodeMapper from the no-argument AppModule.Companion.provideRegionMapper and
 * throws NullPointerException if that returns null.
 */
package app.di;

import app.mapper2.RegionCodeMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RegionCodeMapperProvisionBinding implements Factory {
  public static RegionCodeMapper provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRegionMapper());
  }
}
