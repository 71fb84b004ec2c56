/*
 * Static provider that builds the basic API interface through the shared ApiFactory from the given
 * Retrofit, and fails if the result is null.
 */
package app.network2;

import retrofit2.Retrofit;

import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;

public abstract class TadaBasicApiProvider implements dagger.internal.Factory {
    public static TadaBasicApi provideTadaBasicApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createTadaBasicApi(retrofit));
    }
}
