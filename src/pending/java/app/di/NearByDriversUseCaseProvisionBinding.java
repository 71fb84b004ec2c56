/*
 * Builds a NearByDriversUseCase from the dispatcher and a RideRepositoryImpl2 by calling
 * ProvidersModule.provideNearByDriversUseCase.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ride.NearByDriversUseCase;

public abstract class NearByDriversUseCaseProvisionBinding implements Factory {
  public static NearByDriversUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 repository) {
    // A null from the module method shows up here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNearByDriversUseCase(appScope, repository));
  }
}
