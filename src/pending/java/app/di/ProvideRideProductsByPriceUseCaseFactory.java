/*
 * Builds a RideProductsByPriceUseCase from a dispatcher, DeliveryRepository2 and an
 * AnalyticsTracker through the given ProvidersModule.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.data.DeliveryRepository2;
import app.delivery.RideProductsByPriceUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideRideProductsByPriceUseCaseFactory implements Factory {

    /**
     * The tracker is passed alongside the repository in the order received, and neither is checked
     * here.
     */
    public static RideProductsByPriceUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, DeliveryRepository2 deliveryRepository2, AnalyticsTracker analyticsTracker) {
        // A null result throws NullPointerException.
        return (RideProductsByPriceUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideRideProductsByPriceUseCase(coroutineDispatcher, deliveryRepository2, analyticsTracker));
    }
}
