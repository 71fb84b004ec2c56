/*
 * Yields a CalculateChangePriceUseCase by passing the dispatcher and a RideRepositoryImpl2 to
 * ProvidersModule.provideCalculateChangePriceUseCase.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.destination.CalculateChangePriceUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CalculateChangePriceUseCaseProvisionBinding implements Factory {
  public static CalculateChangePriceUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository) {
    // The module instance must be non-null because the call is made on it; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCalculateChangePriceUseCase(appScope, rideRepository));
  }
}
