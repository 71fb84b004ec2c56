package app.voucher2;

import Uk.a_2;
import Uk.f_2;
import Uk.o_2;
import Uk.t_2;

import io.cyvenor.tada.rider.network.voucher.impl.model.CouponListResponse;
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponModel;
import io.cyvenor.tada.rider.network.voucher.impl.model.HasNewCouponResponse;
import io.cyvenor.tada.rider.network.voucher.impl.model.RegisterVoucherParam;

public interface VoucherApi {
    /**
     * Both list calls share the region, page, size and sort query names, so keep them in step.
     */
    @f_2("couponsvc/v3/coupons/current")
    Object getCurrentCoupons(@t_2("region") String region, @t_2("page") int page, @t_2("size") int size, @t_2("sort") String sort, Sh.d_2<? super CouponListResponse> continuation);

    /**
     * status is a boxed Integer, so callers may pass null.
     */
    @f_2("couponsvc/v3/coupons/past")
    Object getPastCoupons(@t_2("region") String region, @t_2("page") int page, @t_2("size") int size, @t_2("sort") String sort, @t_2("status") Integer status, Sh.d_2<? super CouponListResponse> continuation);

    /**
     * Registration sits under the v2 path while the other calls use v3.
     */
    @o_2("couponsvc/v2/coupons/register_with_code")
    Object registerVoucher(@a_2 RegisterVoucherParam param, Sh.d_2<? super CouponModel> continuation);

    @f_2("couponsvc/v3/coupons/exist_new")
    Object getNewCouponStatus(Sh.d_2<? super HasNewCouponResponse> continuation);
}
