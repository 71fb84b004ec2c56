/*
 * Supplies a PlaceMapper through a static method that delegates to AppModule.Companion and rejects
 * a null result.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.mapper2.PlaceMapper;

public abstract class ChatAdapter implements Factory {
  public static PlaceMapper providePlaceMapper() {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideAirportPoiListDataToDomainMapper());
  }
}
