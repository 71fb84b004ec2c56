package app.di;

import app.mapper2.PaymentMethodModelMapper;
import n8.e_2;
import n8.i_2;

public abstract class ProvidePaymentMethodModelMapperFactory implements e_2 {

    /**
     * No inputs. The mapper is obtained from the AppModule companion on every call.
     */
    public static PaymentMethodModelMapper provide() {
        return (PaymentMethodModelMapper) i_2.d(AppModule.Companion.providePaymentMethodModelMapper());
    }
}
