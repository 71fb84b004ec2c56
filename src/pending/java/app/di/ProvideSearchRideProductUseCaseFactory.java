package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.SearchRideProductUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideSearchRideProductUseCaseFactory implements e_2 {

    public static SearchRideProductUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        // Static factory. The dispatcher and ride repository are passed through as given, without
        // null checks.
        return (SearchRideProductUseCase) i_2.d(providersModule.provideSearchRideProductUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
