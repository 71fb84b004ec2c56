package app.di;

import app.zalnobex.GetRegionalWalletUseCase;
import app.data.ClutchRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetRegionalWalletUseCaseFactory implements e_2 {

    /**
     * Same inputs and order as the event visibility factory, but routed to
     * provideGetRegionalWalletUseCase on the module.
     */
    public static GetRegionalWalletUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetRegionalWalletUseCase) i_2.d(providersModule.provideGetRegionalWalletUseCase(coroutineDispatcher, clutchRepositoryImpl, rideRepositoryImpl2));
    }
}
