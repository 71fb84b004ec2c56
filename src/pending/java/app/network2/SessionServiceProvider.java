package app.network2;

import Rk.E_2;

import session.SessionService;

public abstract class SessionServiceProvider implements n8.e_2 {
    /**
     * The cast requires the factory result to be a SessionService.
     */
    public static SessionService provideSessionService(E_2 retrofit) {
        return (SessionService) n8.i_2.d(ApiFactory.INSTANCE.createLegacyApi(retrofit));
    }
}
