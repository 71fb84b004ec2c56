package app.di;

import anniversary.AnniversaryBannerUseCase;
import app.bridge.ComponentBridge;
import app.bridge.LongSource;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideAnniversaryBannerUseCaseFactory implements e_2 {

    /**
     * longSource comes before componentBridge, as in the module call. Both are forwarded with the
     * dispatcher untouched.
     */
    public static AnniversaryBannerUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, LongSource longSource, ComponentBridge componentBridge) {
        return (AnniversaryBannerUseCase) i_2.d(providersModule.provideAnniversaryBannerUseCase(coroutineDispatcher, longSource, componentBridge));
    }
}
