/*
 * Derives an AccessTokenSource from PreferenceStorage through the companion's
 * provideTadaPreferenceRepository.
 */
package app.di;

import app.preferences.PreferenceStorage;
import auth.AccessTokenSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideAccessTokenSourceFactory implements Factory {

    public static AccessTokenSource provide(PreferenceStorage preferenceStorage) {
        // The companion's result is null-checked and then cast to AccessTokenSource before it is
        // returned.
        return (AccessTokenSource) Preconditions.checkNotNullFromProvides(AppModule.Companion.provideTadaPreferenceRepository(preferenceStorage));
    }
}
