/*
 * Builds a GetSenderMe from a dispatcher and DeliveryRepository2 through the given
 * ProvidersModule.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.GetSenderMe;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideGetSenderMeFactory implements Factory {

    public static GetSenderMe provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, DeliveryRepository2 deliveryRepository2) {
        // The module must be non-null because it is called directly. A null result throws
        // NullPointerException.
        return (GetSenderMe) Preconditions.checkNotNullFromProvides(providersModule.provideGetSenderMe(coroutineDispatcher, deliveryRepository2));
    }
}
