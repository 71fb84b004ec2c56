package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi;

public abstract class TadaDeliveryApiProvider implements n8.e_2 {
    /**
     * The cast requires the factory result to be a TadaDeliveryApi.
     */
    public static TadaDeliveryApi provideTadaDeliveryApi(E_2 retrofit) {
        return (TadaDeliveryApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaDeliveryApi(retrofit));
    }
}
