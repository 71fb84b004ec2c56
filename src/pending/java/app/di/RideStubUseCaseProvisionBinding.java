/*
 * Produces a RideStubUseCase from the dispatcher and a RideRepositoryImpl2 by calling
 * ProvidersModule.provideRideStubUseCase.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.ride.RideStubUseCase;

public abstract class RideStubUseCaseProvisionBinding implements Factory {
  public static RideStubUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 repository) {
    // A null from the module method shows up as a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideRideStubUseCase(appScope, repository));
  }
}
