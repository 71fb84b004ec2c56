package app.di;

import app.account2.SignUpUseCase;
import app.analytics.AnalyticsTracker;
import app.data.UserRepository;
import app.preferences.PreferenceStorage;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideSignUpUseCaseFactory implements e_2 {

    /**
     * userRepository, preferenceStorage and analyticsTracker follow the dispatcher in this exact
     * order, the same order the module call uses.
     */
    public static SignUpUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository, PreferenceStorage preferenceStorage, AnalyticsTracker analyticsTracker) {
        return (SignUpUseCase) i_2.d(providersModule.provideSignUpUseCase(coroutineDispatcher, userRepository, preferenceStorage, analyticsTracker));
    }
}
