/*
 * Static provider that builds a further API interface variant through the shared ApiFactory from
 * the given Retrofit, failing if the result is null.
 */
package app.network2;

import retrofit2.Retrofit;

import io.cyvenor.tada.rider.network.legacy.api.TadaApi;

public abstract class TadaApiSecondProvider implements dagger.internal.Factory {
    public static TadaApi provideTadaApiSecond(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createTadaApi3(retrofit));
    }
}
