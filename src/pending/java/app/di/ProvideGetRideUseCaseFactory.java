package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.GetRideUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetRideUseCaseFactory implements e_2 {

    /**
     * The result is cast to GetRideUseCase. A different type throws ClassCastException here.
     */
    public static GetRideUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetRideUseCase) i_2.d(providersModule.provideGetRideUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
