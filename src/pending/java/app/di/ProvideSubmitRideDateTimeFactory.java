/*
 * Builds a SubmitRideDateTime from a dispatcher and DeliveryRepository2 through the given
 * ProvidersModule.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.SubmitRideDateTime;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSubmitRideDateTimeFactory implements Factory {

    public static SubmitRideDateTime provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, DeliveryRepository2 deliveryRepository2) {
        // The module must be non-null because it is called directly. A null result throws
        // NullPointerException.
        return (SubmitRideDateTime) Preconditions.checkNotNullFromProvides(providersModule.provideSubmitRideDateTime(coroutineDispatcher, deliveryRepository2));
    }
}
