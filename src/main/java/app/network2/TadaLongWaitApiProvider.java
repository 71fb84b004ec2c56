/*
 * Static provider that builds the long-wait API interface through the shared ApiFactory from the
 * given Retrofit, and fails if the result is null.
 */
package app.network2;

import retrofit2.Retrofit;

import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi;

public abstract class TadaLongWaitApiProvider implements dagger.internal.Factory {
    public static TadaLongWaitApi provideTadaLongWaitApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createTadaLongWaitApi(retrofit));
    }
}
