/*
 * Static provider that builds the alternate basic API interface through the shared ApiFactory from
 * the given Retrofit, and fails if the result is null.
 */
package app.network2;

import retrofit2.Retrofit;

import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;

public abstract class TadaBasicApiAltProvider implements dagger.internal.Factory {
    public static TadaBasicApi provideTadaBasicApiAlt(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createTadaBasicApi2(retrofit));
    }
}
