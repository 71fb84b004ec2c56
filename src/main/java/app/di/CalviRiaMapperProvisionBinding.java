package app.di;

import app.mapper2.CalviRiaMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CalviRiaMapperProvisionBinding implements Factory {
  /**
   * No arguments; this is distinct from CalviRiaModelMapper, which has its own
   * AppModule.Companion getter.
   */
  public static CalviRiaMapper provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCalviRiaDataToDomainMapper());
  }
}
