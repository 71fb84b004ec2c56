package app.di;

import app.account2.UpdateEmailAgreedUseCase;
import app.analytics.AnalyticsTracker;
import app.data.UserRepository;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideUpdateEmailAgreedUseCaseFactory implements e_2 {

    /**
     * userRepository is app.data.UserRepository. analyticsTracker comes last, matching the
     * provideUpdateEmailAgreedUseCase call.
     */
    public static UpdateEmailAgreedUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, UserRepository userRepository, AnalyticsTracker analyticsTracker) {
        return (UpdateEmailAgreedUseCase) i_2.d(providersModule.provideUpdateEmailAgreedUseCase(coroutineDispatcher, userRepository, analyticsTracker));
    }
}
