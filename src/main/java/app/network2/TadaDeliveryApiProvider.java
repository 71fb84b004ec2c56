/*
 * Static provider that builds the delivery API interface through the shared ApiFactory from the
 * given Retrofit, and fails if the result is null.
 */
package app.network2;

import retrofit2.Retrofit;

import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi;

public abstract class TadaDeliveryApiProvider implements dagger.internal.Factory {
    public static TadaDeliveryApi provideTadaDeliveryApi(Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiFactory.INSTANCE.createTadaDeliveryApi(retrofit));
    }
}
