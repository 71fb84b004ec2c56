package app.di;

public abstract class LoyaltyBinding implements n8.e_2 {

    /**
     * Yields LanguageUseCase from the module, using the access token source.
     */
    public static app.language.LanguageUseCase getLoyalty(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.auth.AccessTokenSource accessTokenSource) {
        app.language.LanguageUseCase result = module.provideLanguageUseCase(appScope, accessTokenSource);
        return n8.i_2.d(result);
    }
}
