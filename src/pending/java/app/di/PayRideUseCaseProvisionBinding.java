/*
 * Builds a PayRideUseCase from the dispatcher and a RideRepositoryImpl2 by calling
 * ProvidersModule.providePayRideUseCase.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.pay.usecase.PayRideUseCase;

public abstract class PayRideUseCaseProvisionBinding implements Factory {
  public static PayRideUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository) {
    // The module method runs on the instance passed in; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePayRideUseCase(appScope, rideRepository));
  }
}
