package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;

public abstract class TadaBasicApiProvider implements n8.e_2 {
    /**
     * Uses createTadaBasicApi, unlike the Alt provider's createTadaBasicApi2.
     */
    public static TadaBasicApi provideTadaBasicApi(E_2 retrofit) {
        return (TadaBasicApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaBasicApi(retrofit));
    }
}
