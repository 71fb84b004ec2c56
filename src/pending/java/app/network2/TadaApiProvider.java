package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaApi;

public abstract class TadaApiProvider implements n8.e_2 {
    /**
     * Uses createTadaApi. The Alt and Second providers use other factory methods.
     */
    public static TadaApi provideTadaApi(E_2 retrofit) {
        return (TadaApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaApi(retrofit));
    }
}
