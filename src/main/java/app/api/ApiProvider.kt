/*
 * Turns a configured Retrofit instance into an ApiService through a companion factory.
 */
package app.api

import app.balance.service.ApiService
import retrofit2.Retrofit

abstract class ApiProvider {
    companion object {
        fun createApi(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
    }
}
