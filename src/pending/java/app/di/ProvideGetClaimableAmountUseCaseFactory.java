package app.di;

import app.zalnobex.GetClaimableAmountUseCase;
import app.data.ClutchRepositoryImpl;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetClaimableAmountUseCaseFactory implements e_2 {

    /**
     * Takes only the concrete ClutchRepositoryImpl. Unlike the wallet factories, no ride
     * repository is passed.
     */
    public static GetClaimableAmountUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ClutchRepositoryImpl clutchRepositoryImpl) {
        return (GetClaimableAmountUseCase) i_2.d(providersModule.provideGetClaimableAmountUseCase(coroutineDispatcher, clutchRepositoryImpl));
    }
}
