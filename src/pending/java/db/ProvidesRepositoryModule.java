/*
 * Creates the RideRepositoryImpl from five API clients, a PreferenceStorage and the TadaDatabase
 * by forwarding all seven to AppModule.Companion.provideRideRepository and rejecting a null
 * result.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import io.cyvenor.tada.rider.db.TadaDatabase;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;
import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi;
import app.preferences.PreferenceStorage;

public abstract class ProvidesRepositoryModule implements Factory {
  /**
   * tadaApi and tadaGlobalApi share the TadaApi type, as do tadaBasicApi and tadaBasicGlobalApi,
   * so only argument position tells each pair apart in the forwarded call.
   */
  public static RideRepositoryImpl provideRideRepository(TadaApi tadaApi,
      TadaBasicApi tadaBasicApi, TadaApi tadaGlobalApi, TadaBasicApi tadaBasicGlobalApi,
      TadaLongWaitApi tadaLongWaitApi, PreferenceStorage preferenceStorage,
      TadaDatabase tadaDatabase) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideRideRepository(tadaApi, tadaBasicApi, tadaGlobalApi, tadaBasicGlobalApi, tadaLongWaitApi, preferenceStorage, tadaDatabase));
  }
}
