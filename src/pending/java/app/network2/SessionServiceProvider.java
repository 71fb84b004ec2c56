package app.network2;

import retrofit2.Retrofit;

import session.SessionService;

public abstract class SessionServiceProvider implements dagger.internal.Factory {
    /**
     * The cast requires the factory result to be a SessionService.
     */
    public static SessionService provideSessionService(Retrofit retrofit) {
        return (SessionService) dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createLegacyApi(retrofit));
    }
}
