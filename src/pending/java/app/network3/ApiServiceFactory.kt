/*
 * Creates the PlacesApi service from a Retrofit instance the caller supplies, so that instance's
 * base URL and converters apply.
 */
package app.network3

import places.session.PlacesApi
import retrofit2.Retrofit

interface ApiServiceFactory {

    companion object {

        fun createService(retrofit: Retrofit): PlacesApi {

            val service = retrofit.create(PlacesApi::class.java)
            return service

        }
    }
}
