/*
 * The Factory builds the PaymentApi implementation from an already configured Retrofit instance.
 */
package app.api2

import app.payment.repository.PaymentApi
import retrofit2.Retrofit

interface ServiceProvider {

    companion object Factory {
        fun createService(retrofit: Retrofit): PaymentApi {
            return retrofit.create(PaymentApi::class.java)
        }
    }
}
