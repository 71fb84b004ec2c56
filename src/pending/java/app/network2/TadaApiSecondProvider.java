package app.network2;

import Rk.E_2;

import io.cyvenor.tada.rider.network.legacy.api.TadaApi;

public abstract class TadaApiSecondProvider implements n8.e_2 {
    /**
     * Uses createTadaApi3, not the primary createTadaApi or createTadaApi2.
     */
    public static TadaApi provideTadaApiSecond(E_2 retrofit) {
        return (TadaApi) n8.i_2.d(ApiFactory.INSTANCE.createTadaApi3(retrofit));
    }
}
