package app.di;

import app.channel.GetProxyPhoneUseCase;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetProxyPhoneUseCaseFactory implements e_2 {

    /**
     * Forwards rideRepositoryImpl2 with the dispatcher. Exceptions from the module call reach the
     * caller unchanged.
     */
    public static GetProxyPhoneUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetProxyPhoneUseCase) i_2.d(providersModule.provideGetProxyPhoneUseCase(coroutineDispatcher, rideRepositoryImpl2));
    }
}
