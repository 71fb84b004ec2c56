/*
 * Static provider that builds the main API interface through the shared ApiFactory from the given
 * Retrofit, failing if the result is null.
 */
package app.network2;

import retrofit2.Retrofit;

import io.cyvenor.tada.rider.network.legacy.api.TadaApi;

public abstract class TadaApiProvider implements dagger.internal.Factory {
    public static TadaApi provideTadaApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createTadaApi(retrofit));
    }
}
