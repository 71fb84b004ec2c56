package app.di;

import app.preferences.PreferenceStorage;
import auth.AccessTokenSource;
import n8.e_2;
import n8.i_2;

public abstract class ProvideAccessTokenSourceFactory implements e_2 {

    /**
     * Uses the AppModule companion, so no ProvidersModule instance is required.
     */
    public static AccessTokenSource provide(PreferenceStorage preferenceStorage) {
        return (AccessTokenSource) i_2.d(AppModule.Companion.provideAccessTokenSource(preferenceStorage));
    }
}
