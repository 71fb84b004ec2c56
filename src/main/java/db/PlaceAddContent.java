package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.AnniversaryEventConfigMapper;

/**
 * Provides the AnniversaryEventConfigMapper made by
 * AppModule.Companion.provideAnniversaryEventConfigMapper; it takes no arguments and throws
 * NullPointerException if that result is null.
 */
public abstract class PlaceAddContent implements Factory {
  public static AnniversaryEventConfigMapper provideAnniversaryEventConfigMapper(
      ) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAnniversaryEventConfigMapper());
  }
}
