/*
 * Builds an UpdateEmailAgreedUseCase from a dispatcher, the app.data UserRepository and an
 * AnalyticsTracker through the given ProvidersModule.
 */
package app.di;

import app.account2.UpdateEmailAgreedUseCase;
import app.analytics.AnalyticsTracker;
import app.data.UserRepository;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideUpdateEmailAgreedUseCaseFactory implements Factory {

    /**
     * Unlike the push-agreed factory, this one also takes a tracker, and it forwards all inputs
     * unchecked.
     */
    public static UpdateEmailAgreedUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository, AnalyticsTracker analyticsTracker) {
        // A null result throws NullPointerException.
        return (UpdateEmailAgreedUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideUpdateEmailAgreedUseCase(coroutineDispatcher, userRepository, analyticsTracker));
    }
}
