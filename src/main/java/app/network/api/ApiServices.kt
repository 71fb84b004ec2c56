/*
 * Builds the MelvoRixApi client from a given Retrofit instance.
 */
package app.network.api

import api.mission.MelvoRixApi
import retrofit2.Retrofit

interface ApiServices {
    companion object {
        fun createMelvoRixApi(retrofit: Retrofit): MelvoRixApi =
            retrofit.create(MelvoRixApi::class.java)
    }
}
