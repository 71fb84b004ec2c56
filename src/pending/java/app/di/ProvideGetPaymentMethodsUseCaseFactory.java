package app.di;

import app.data.PaymentMethodRepository;
import app.pay.usecase.GetPaymentMethodsUseCase;
import app.preferences.PreferenceStorage;
import app.resource.ResourceHelper;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import pay.PayRepository;

public abstract class ProvideGetPaymentMethodsUseCaseFactory implements e_2 {

    /**
     * Four dependencies follow the dispatcher in a fixed order. Keep it identical to the
     * provideGetPaymentMethodsUseCase call when adding or removing one.
     */
    public static GetPaymentMethodsUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, PaymentMethodRepository paymentMethodRepository, PayRepository payRepository, ResourceHelper resourceHelper, PreferenceStorage preferenceStorage) {
        return (GetPaymentMethodsUseCase) i_2.d(providersModule.provideGetPaymentMethodsUseCase(coroutineDispatcher, paymentMethodRepository, payRepository, resourceHelper, preferenceStorage));
    }
}
