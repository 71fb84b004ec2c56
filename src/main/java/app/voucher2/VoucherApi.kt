/*
 * Retrofit calls of the coupon service: current and past coupons of a region with paging and sort,
 * registering a voucher by code, and asking whether a new coupon exists.
 */
package app.voucher2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import io.cyvenor.tada.rider.network.voucher.impl.model.CouponListResponse
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponModel
import io.cyvenor.tada.rider.network.voucher.impl.model.HasNewCouponResponse
import io.cyvenor.tada.rider.network.voucher.impl.model.RegisterVoucherParam

interface VoucherApi {
    /**
     * page, size and sort go into the query string exactly as passed; no defaults are applied
     * here.
     */
    @GET("couponsvc/v3/coupons/current")
    suspend fun getCurrentCoupons(@Query("region") region: String, @Query("page") page: Int, @Query("size") size: Int, @Query("sort") sort: String): CouponListResponse

    /**
     * status is nullable, so callers may pass null.
     */
    @GET("couponsvc/v3/coupons/past")
    suspend fun getPastCoupons(@Query("region") region: String, @Query("page") page: Int, @Query("size") size: Int, @Query("sort") sort: String, @Query("status") status: Int?): CouponListResponse

    /**
     * The param object is serialized as the request body, and the reply is read as one
     * CouponModel.
     */
    @POST("couponsvc/v2/coupons/register_with_code")
    suspend fun registerVoucher(@Body param: RegisterVoucherParam): CouponModel

    /**
     * Sends no region or paging; the answer is read as HasNewCouponResponse.
     */
    @GET("couponsvc/v3/coupons/exist_new")
    suspend fun getNewCouponStatus(): HasNewCouponResponse
}
