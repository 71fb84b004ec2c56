package app.di;

import app.analytics.AnalyticsTracker;
import app.data.DeliveryRepository2;
import app.delivery.RideProductsByPriceUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideRideProductsByPriceUseCaseFactory implements e_2 {

    /**
     * analyticsTracker follows deliveryRepository2, as in the module call. Both are forwarded with
     * the dispatcher as given.
     */
    public static RideProductsByPriceUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, DeliveryRepository2 deliveryRepository2, AnalyticsTracker analyticsTracker) {
        return (RideProductsByPriceUseCase) i_2.d(providersModule.provideRideProductsByPriceUseCase(coroutineDispatcher, deliveryRepository2, analyticsTracker));
    }
}
