package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaApi;

public abstract class TadaApiAltProvider implements n8.e_2 {
    /**
     * Uses createTadaApi2, not the primary createTadaApi or createTadaApi3.
     */
    public static TadaApi provideTadaApiAlt(E_2 retrofit) {
        return (TadaApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaApi2(retrofit));
    }
}
