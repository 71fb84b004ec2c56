/*
 * Builds Retrofit service proxies for the app's HTTP interfaces. Each method hands an interface
 * class to the given Retrofit's create, which returns an implementation whose calls use that
 * Retrofit's base URL, client and converters. The object keeps no state, so which server and
 * settings a proxy uses depends only on the Retrofit passed in.
 */
package app.network2

import retrofit2.Retrofit
import api.LegacyApi
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import io.cyvenor.tada.rider.network.legacy.api.TadaDeliveryApi
import io.cyvenor.tada.rider.network.legacy.api.TadaLongWaitApi

object ApiFactory {

    fun createLegacyApi(retrofit: Retrofit): LegacyApi {
        return retrofit.create(LegacyApi::class.java)
    }

    fun createTadaApi(retrofit: Retrofit): TadaApi {
        return retrofit.create(TadaApi::class.java)
    }

    fun createTadaBasicApi(retrofit: Retrofit): TadaBasicApi {
        return retrofit.create(TadaBasicApi::class.java)
    }

    /**
     * Gives the same interface as createTadaBasicApi; only the Retrofit argument makes the two
     * results differ.
     */
    fun createTadaBasicApi2(retrofit: Retrofit): TadaBasicApi {
        return retrofit.create(TadaBasicApi::class.java)
    }

    fun createTadaDeliveryApi(retrofit: Retrofit): TadaDeliveryApi {
        return retrofit.create(TadaDeliveryApi::class.java)
    }

    /**
     * Gives the same interface as createTadaApi and createTadaApi3; callers pick a configuration
     * by the Retrofit they pass.
     */
    fun createTadaApi2(retrofit: Retrofit): TadaApi {
        return retrofit.create(TadaApi::class.java)
    }

    fun createTadaApi3(retrofit: Retrofit): TadaApi {
        return retrofit.create(TadaApi::class.java)
    }

    fun createTadaLongWaitApi(retrofit: Retrofit): TadaLongWaitApi {
        return retrofit.create(TadaLongWaitApi::class.java)
    }
}
