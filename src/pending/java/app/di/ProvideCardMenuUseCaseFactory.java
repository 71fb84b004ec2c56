package app.di;

import app.data.RideRepositoryImpl2;
import app.pay.usecase.CardMenuUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideCardMenuUseCaseFactory implements e_2 {

    /**
     * Static delegate. The ride repository and dispatcher go to the module without any null check.
     */
    public static CardMenuUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (CardMenuUseCase) i_2.d(providersModule.provideCardMenuUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
