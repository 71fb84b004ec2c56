package app.di;

import app.mapper2.PaymentMethodDomainMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvidePaymentMethodDomainMapperFactory implements e_2 {

    /**
     * Argument-free. It delegates to the AppModule companion, not ProvidersModule.
     */
    public static PaymentMethodDomainMapper provide() {
        return (PaymentMethodDomainMapper) i_2.d(AppModule.Companion.providePaymentMethodDomainMapper());
    }
}
