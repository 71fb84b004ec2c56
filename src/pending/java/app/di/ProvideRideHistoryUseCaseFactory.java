package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.RideHistoryUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideRideHistoryUseCaseFactory implements e_2 {

    /**
     * Every call reaches the module again. This factory holds no cached RideHistoryUseCase.
     */
    public static RideHistoryUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (RideHistoryUseCase) i_2.d(providersModule.provideRideHistoryUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
