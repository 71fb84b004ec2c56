package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.AnniversaryEventProgressMapper;

/**
 * Provides the AnniversaryEventProgressMapper made by
 * AppModule.Companion.provideAnniversaryEventProgressMapper; it needs no inputs, and a null result
 * throws NullPointerException instead of being returned.
 */
public abstract class PlaceReportContent implements Factory {
  public static AnniversaryEventProgressMapper provideAnniversaryEventProgressMapper(
      ) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAnniversaryEventProgressMapper());
  }
}
