package app.voucher2;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.cyvenor.tada.rider.network.voucher.impl.model.CouponListResponse;
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponModel;
import io.cyvenor.tada.rider.network.voucher.impl.model.HasNewCouponResponse;
import io.cyvenor.tada.rider.network.voucher.impl.model.RegisterVoucherParam;

public interface VoucherApi {
    /**
     * Both list calls share the region, page, size and sort query names, so keep them in step.
     */
    @GET("couponsvc/v3/coupons/current")
    Object getCurrentCoupons(@Query("region") String region, @Query("page") int page, @Query("size") int size, @Query("sort") String sort, Continuation<? super CouponListResponse> continuation);

    /**
     * status is a boxed Integer, so callers may pass null.
     */
    @GET("couponsvc/v3/coupons/past")
    Object getPastCoupons(@Query("region") String region, @Query("page") int page, @Query("size") int size, @Query("sort") String sort, @Query("status") Integer status, Continuation<? super CouponListResponse> continuation);

    /**
     * Registration sits under the v2 path while the other calls use v3.
     */
    @POST("couponsvc/v2/coupons/register_with_code")
    Object registerVoucher(@Body RegisterVoucherParam param, Continuation<? super CouponModel> continuation);

    @GET("couponsvc/v3/coupons/exist_new")
    Object getNewCouponStatus(Continuation<? super HasNewCouponResponse> continuation);
}
