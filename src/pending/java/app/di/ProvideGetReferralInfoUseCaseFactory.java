package app.di;

import app.zalnobex.GetReferralInfoUseCase;
import app.data.ClutchRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetReferralInfoUseCaseFactory implements e_2 {

    /**
     * clutchRepositoryImpl precedes rideRepositoryImpl2, matching the module call. Keep both sides
     * in the same order when editing.
     */
    public static GetReferralInfoUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetReferralInfoUseCase) i_2.d(providersModule.provideGetReferralInfoUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2));
    }
}
