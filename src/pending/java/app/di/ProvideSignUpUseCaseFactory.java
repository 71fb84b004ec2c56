/*
 * Builds a SignUpUseCase from a dispatcher, the app.data UserRepository, PreferenceStorage and an
 * AnalyticsTracker through the given ProvidersModule.
 */
package app.di;

import app.account2.SignUpUseCase;
import app.analytics.AnalyticsTracker;
import app.data.UserRepository;
import app.preferences.PreferenceStorage;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideSignUpUseCaseFactory implements Factory {

    /**
     * All four dependencies reach the module in the order received and are not checked here.
     */
    public static SignUpUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, UserRepository userRepository, PreferenceStorage preferenceStorage, AnalyticsTracker analyticsTracker) {
        // A null result throws NullPointerException.
        return (SignUpUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideSignUpUseCase(coroutineDispatcher, userRepository, preferenceStorage, analyticsTracker));
    }
}
