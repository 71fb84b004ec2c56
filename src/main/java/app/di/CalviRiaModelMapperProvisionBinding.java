package app.di;

import app.mapper2.CalviRiaModelMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CalviRiaModelMapperProvisionBinding implements Factory {
  /**
   * No arguments; obtained from AppModule.Companion, separate from the CalviRiaMapper getter.
   */
  public static CalviRiaModelMapper provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideMissionDataMapper());
  }
}
