package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.GetCancelReasonsUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetCancelReasonsUseCaseFactory implements e_2 {

    /**
     * Dispatcher and repository are forwarded untouched. Null arguments reach the module without
     * any check here.
     */
    public static GetCancelReasonsUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetCancelReasonsUseCase) i_2.d(providersModule.provideGetCancelReasonsUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
