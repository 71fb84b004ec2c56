package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi;

public abstract class TadaBasicApiAltProvider implements n8.e_2 {
    /**
     * Uses createTadaBasicApi2, unlike the primary provider's createTadaBasicApi.
     */
    public static TadaBasicApi provideTadaBasicApiAlt(E_2 retrofit) {
        return (TadaBasicApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaBasicApi2(retrofit));
    }
}
