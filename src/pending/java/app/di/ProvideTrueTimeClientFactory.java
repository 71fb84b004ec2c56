package app.di;

import clock.TrueTimeClient;
import n8.e_2;
import n8.i_2;

public abstract class ProvideTrueTimeClientFactory implements e_2 {

    /**
     * No inputs. The client comes from the AppModule companion on each call.
     */
    public static TrueTimeClient provide() {
        return (TrueTimeClient) i_2.d(AppModule.Companion.provideTrueTimeClient());
    }
}
