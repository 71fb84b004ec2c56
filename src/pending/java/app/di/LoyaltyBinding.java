/*
 * Supplies a LanguageUseCase, built by provideLanguageUseCase from the dispatcher and an
 * AccessTokenSource.
 */
package app.di;

public abstract class LoyaltyBinding implements dagger.internal.Factory {

    public static app.language.LanguageUseCase getLoyalty(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.auth.AccessTokenSource accessTokenSource) {
        app.language.LanguageUseCase result = module.provideLanguageUseCase(appScope, accessTokenSource);
        // A null from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
