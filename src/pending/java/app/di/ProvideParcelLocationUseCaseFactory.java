package app.di;

import app.data.DeliveryRepository2;
import app.delivery.ParcelLocationUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideParcelLocationUseCaseFactory implements e_2 {

    /**
     * Passes both dependencies straight to the module. Any exception from that call reaches the
     * caller unchanged.
     */
    public static ParcelLocationUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, DeliveryRepository2 deliveryRepository2) {
        return (ParcelLocationUseCase) i_2.d(providersModule.provideParcelLocationUseCase(coroutineDispatcher, deliveryRepository2));
    }
}
