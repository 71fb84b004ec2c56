package app.network2;

import retrofit2.Retrofit;

import api.LegacyApi;

public abstract class SessionServiceProvider implements dagger.internal.Factory {
    /**
     * The cast requires the factory result to be a LegacyApi.
     */
    public static LegacyApi provideSessionService(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createLegacyApi(retrofit));
    }
}
