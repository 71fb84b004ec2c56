/*
 * Builds a CancelDestinationChangeUseCase from the dispatcher and a RideRepositoryImpl2 by calling
 * ProvidersModule.provideRideDispatchUseCase.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.destination.CancelDestinationChangeUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CancelDestinationChangeUseCaseProvisionBinding implements Factory {
  public static CancelDestinationChangeUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository) {
    // The module method named provideRideDispatchUseCase is the one that returns this type, so
    // look for that name; a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRideDispatchUseCase(appScope, rideRepository));
  }
}
