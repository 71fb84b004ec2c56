package app.network2

import Rk.E_2
import api.LegacyApi
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi
import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi

object ApiFactory {

    /**
     * Each call asks the given retrofit for a fresh binding; this object keeps no state and caches
     * nothing between calls.
     */
    fun createLegacyApi(retrofit: E_2): LegacyApi {
        return retrofit.b(LegacyApi::class.java)
    }

    fun createTadaApi(retrofit: E_2): TadaApi {
        return retrofit.b(TadaApi::class.java)
    }

    fun createTadaBasicApi(retrofit: E_2): TadaBasicApi {
        return retrofit.b(TadaBasicApi::class.java)
    }

    fun createTadaBasicApi2(retrofit: E_2): TadaBasicApi {
        return retrofit.b(TadaBasicApi::class.java)
    }

    fun createTadaDeliveryApi(retrofit: E_2): TadaDeliveryApi {
        return retrofit.b(TadaDeliveryApi::class.java)
    }

    /**
     * Same body as createTadaApi. Which instance is returned depends only on the retrofit argument
     * passed.
     */
    fun createTadaApi2(retrofit: E_2): TadaApi {
        return retrofit.b(TadaApi::class.java)
    }

    fun createTadaApi3(retrofit: E_2): TadaApi {
        return retrofit.b(TadaApi::class.java)
    }

    fun createTadaLongWaitApi(retrofit: E_2): TadaLongWaitApi {
        return retrofit.b(TadaLongWaitApi::class.java)
    }
}
