package app.di;

import app.data.DeliveryRepository2;
import app.delivery.GetSenderMe;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideGetSenderMeFactory implements e_2 {

    /**
     * Forwards deliveryRepository2 to the module. The result is cast to GetSenderMe.
     */
    public static GetSenderMe provide(ProvidersModule providersModule, F_2 coroutineDispatcher, DeliveryRepository2 deliveryRepository2) {
        return (GetSenderMe) i_2.d(providersModule.provideGetSenderMe(coroutineDispatcher, deliveryRepository2));
    }
}
