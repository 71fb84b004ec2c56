/*
 * Supplies a SaveRideStatusUseCase built by ProvidersModule.provideSaveRideStatusUseCase from the
 * dispatcher and PreferenceStorage.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.preferences.PreferenceStorage;
import app.ride.SaveRideStatusUseCase;

public abstract class SaveRideStatusUseCaseProvisionBinding implements Factory {
  public static SaveRideStatusUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      PreferenceStorage preferenceStorage) {
    // Only the storage is passed in besides the dispatcher; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveRideStatusUseCase(appScope, preferenceStorage));
  }
}
