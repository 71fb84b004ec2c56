/*
 * Builds a ParcelLocationUseCase from a dispatcher and DeliveryRepository2 through the given
 * ProvidersModule.
 */
package app.di;

import app.data.DeliveryRepository2;
import app.delivery.ParcelLocationUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideParcelLocationUseCaseFactory implements Factory {

    public static ParcelLocationUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, DeliveryRepository2 deliveryRepository2) {
        // The repository is passed through unchecked. If the module returns null,
        // NullPointerException is thrown instead of a value.
        return (ParcelLocationUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideParcelLocationUseCase(coroutineDispatcher, deliveryRepository2));
    }
}
