package app.di;

import app.data.RideRepositoryImpl2;
import app.destination.StartDestinationChangeUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideStartDestinationChangeUseCaseFactory implements e_2 {

    /**
     * Static delegate over RideRepositoryImpl2. No instance of this abstract class is needed to
     * call it.
     */
    public static StartDestinationChangeUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (StartDestinationChangeUseCase) i_2.d(providersModule.provideStartDestinationChangeUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
