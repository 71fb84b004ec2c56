package app.di;

import app.data.RideRepositoryImpl2;
import app.preferences.PreferenceStorage;
import app.ride.CancelRideUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCancelRideUseCaseFactory implements e_2 {

    /**
     * Arguments go to the module in the same order. The cast throws ClassCastException if another
     * type comes back.
     */
    public static CancelRideUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2, PreferenceStorage preferenceStorage) {
        return (CancelRideUseCase) i_2.d(providersModule.provideCancelRideUseCase(coroutineDispatcher, rideRepositoryImpl2, preferenceStorage));
    }
}
