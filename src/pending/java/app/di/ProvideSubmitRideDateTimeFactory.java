package app.di;

import app.data.DeliveryRepository2;
import app.delivery.SubmitRideDateTime;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideSubmitRideDateTimeFactory implements e_2 {

    /**
     * Forwards deliveryRepository2 and the dispatcher. The result is cast to SubmitRideDateTime
     * before returning.
     */
    public static SubmitRideDateTime provide(ProvidersModule providersModule, F_2 coroutineDispatcher, DeliveryRepository2 deliveryRepository2) {
        return (SubmitRideDateTime) i_2.d(providersModule.provideSubmitRideDateTime(coroutineDispatcher, deliveryRepository2));
    }
}
