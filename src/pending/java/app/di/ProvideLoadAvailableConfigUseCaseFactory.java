package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.LoadAvailableConfigUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideLoadAvailableConfigUseCaseFactory implements e_2 {

    /**
     * Delegates to the module each time. Any exception from provideLoadAvailableConfigUseCase
     * reaches the caller unchanged.
     */
    public static LoadAvailableConfigUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (LoadAvailableConfigUseCase) i_2.d(providersModule.provideLoadAvailableConfigUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
