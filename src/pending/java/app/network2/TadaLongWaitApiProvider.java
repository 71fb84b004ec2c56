package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi;

public abstract class TadaLongWaitApiProvider implements n8.e_2 {
    /**
     * The cast requires the factory result to be a TadaLongWaitApi.
     */
    public static TadaLongWaitApi provideTadaLongWaitApi(E_2 retrofit) {
        return (TadaLongWaitApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaLongWaitApi(retrofit));
    }
}
