/*
 * Supplies a BookingRepositoryImpl built from a TadaDataStore by delegating to
 * AppModule.Companion.provideDataStoreDataSource.
 */
package app.di;

import io.cyvenor.tada.rider.datastore.datastore.TadaDataStore;
import app.data.BookingRepositoryImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DataStoreProvisionBinding implements Factory {
  public static BookingRepositoryImpl provide(TadaDataStore dataStore) {
    // checkNotNullFromProvides throws NullPointerException if the companion method yields null, so
    // null is never injected.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideDataStoreDataSource(dataStore));
  }
}
