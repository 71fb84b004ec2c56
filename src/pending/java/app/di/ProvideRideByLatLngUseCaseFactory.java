package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.RideByLatLngUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideRideByLatLngUseCaseFactory implements e_2 {

    /**
     * No state is held. Every call delegates to providersModule with the given dispatcher and
     * repository.
     */
    public static RideByLatLngUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (RideByLatLngUseCase) i_2.d(providersModule.provideRideByLatLngUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
