/*
 * Creates a UserApiRepository by passing three TadaApi instances and a PreferenceStorage to
 * AppModule.Companion.provideUserRepository. The three TadaApi parameters share one type, so only
 * their position separates tadaApi, tadaBasicApi and tadaGlobalApi in the forwarded call.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import app.preferences.PreferenceStorage;
import userapi.UserApiRepository;

public abstract class ProvidesApiClientModule implements Factory {
  public static UserApiRepository provideUserRepository(TadaApi tadaApi, TadaApi tadaBasicApi,
      TadaApi tadaGlobalApi, PreferenceStorage preferenceStorage) {
    return Preconditions.checkNotNullFromProvides(app.di.AppModule.Companion.provideUserRepository(tadaApi, tadaBasicApi, tadaGlobalApi, preferenceStorage));
  }
}
