/*
 * Turns a TadaDatabase into a DeliveryRepository through
 * AppModule.Companion.provideLocalDataSource.
 */
package app.di;

import app.data.DeliveryRepository;
import io.cyvenor.tada.rider.db.TadaDatabase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class DatabaseProvisionBinding implements Factory {
  public static DeliveryRepository provide(TadaDatabase db) {
    // The database handle is the only argument; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideLocalDataSource(db));
  }
}
