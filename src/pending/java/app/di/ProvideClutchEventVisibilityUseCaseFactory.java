package app.di;

import app.zalnobex.ClutchEventVisibilityUseCase;
import app.data.ClutchRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideClutchEventVisibilityUseCaseFactory implements e_2 {

    /**
     * clutchRepositoryImpl must precede rideRepositoryImpl2, matching the module call. The result
     * is cast to ClutchEventVisibilityUseCase.
     */
    public static ClutchEventVisibilityUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (ClutchEventVisibilityUseCase) i_2.d(providersModule.provideClutchEventVisibilityUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2));
    }
}
