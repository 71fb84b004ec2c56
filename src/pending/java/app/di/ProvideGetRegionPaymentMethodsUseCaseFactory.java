package app.di;

import app.data.RideRepositoryImpl2;
import app.pay.usecase.GetRegionPaymentMethodsUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import pay.PayRepository;

public abstract class ProvideGetRegionPaymentMethodsUseCaseFactory implements e_2 {

    /**
     * payRepository must precede rideRepositoryImpl2, matching the module call. Both are forwarded
     * with the dispatcher unchanged.
     */
    public static GetRegionPaymentMethodsUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PayRepository payRepository, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetRegionPaymentMethodsUseCase) i_2.d(providersModule.provideGetRegionPaymentMethodsUseCase(coroutineDispatcher, payRepository, rideRepositoryImpl2));
    }
}
