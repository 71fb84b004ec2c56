/*
 * Builds the voucher API from a given Retrofit instance and returns a new CouponMapper on every
 * call.
 */
package app.network

import app.coupon.CouponMapper
import app.voucher2.VoucherApi
import retrofit2.Retrofit

interface DataModule {
    companion object Companion {
        fun provideApiService(retrofit: Retrofit): VoucherApi {
            // Retrofit returns a proxy that implements VoucherApi's declared endpoints.
            return retrofit.create(VoucherApi::class.java)
        }

        fun provideRepository(): CouponMapper {
            return CouponMapper()
        }
    }
}
