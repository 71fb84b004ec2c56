package app.di;

import app.data.RideRepositoryImpl2;
import app.ride.CodStatusChangeUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCodStatusChangeUseCaseFactory implements e_2 {

    /**
     * Delegates to the module on every call. Exceptions it throws propagate to the caller
     * unchanged.
     */
    public static CodStatusChangeUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (CodStatusChangeUseCase) i_2.d(providersModule.provideCodStatusChangeUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
