/*
 * Builds an AnniversaryBannerUseCase from a dispatcher, a LongSource and a ComponentBridge through
 * the given ProvidersModule.
 */
package app.di;

import anniversary.AnniversaryBannerUseCase;
import app.bridge.ComponentBridge;
import app.bridge.LongSource;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideAnniversaryBannerUseCaseFactory implements Factory {

    public static AnniversaryBannerUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, LongSource longSource, ComponentBridge componentBridge) {
        // Arguments go to the module unchecked and in the order received. Only the module's result
        // is null-checked, and a null result throws NullPointerException.
        return (AnniversaryBannerUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideAnniversaryBannerUseCase(coroutineDispatcher, longSource, componentBridge));
    }
}
