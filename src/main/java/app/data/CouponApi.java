/*
 * Declares coupon operations in coroutine style: each method takes a Continuation as its last
 * parameter and returns Object, and the continuation's type argument gives the real result type.
 * Several calls yield paged Flow<PagingData<CouponModel>> streams built from paging-source
 * parameter types. The others yield a single response, a list, a Long count or Unit. The nested
 * DefaultImpls fills in the page size for the two region list calls when a caller leaves it out.
 */
package app.data;

import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam;
import io.cyvenor.tada.rider.data.legacy.app.param.CouponRegisterWithCodeParam;
import io.cyvenor.tada.rider.data.legacy.app.response.CouponListResponse;
import io.cyvenor.tada.rider.data.legacy.app.CouponDetailModel;
import io.cyvenor.tada.rider.data.legacy.app.CouponModel;
import io.cyvenor.tada.rider.data.legacy.app.response.HasNewCouponResponse;

import androidx.paging.PagingData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.paging.CouponListByTimeZonePagingSource;
import app.paging.CouponListPagingSource;

public interface CouponApi {

    /**
     * Takes the time-zone list parameter type from CouponListByTimeZonePagingSource and yields a
     * paged stream of CouponModel, not a single result.
     */
    Object applyCoupon(CouponListByTimeZonePagingSource.CouponListByTimeZoneParam couponListByTimeZoneParam, Continuation<? super Flow<PagingData<CouponModel>>> continuation);

    /**
     * Yields a paged stream like applyCoupon, but is keyed by the CouponListPagingSource parameter
     * type.
     */
    Object checkCouponValidity(CouponListPagingSource.CouponListParam couponListParam, Continuation<? super Flow<PagingData<CouponModel>>> continuation);

    Object getAllCoupons(String regionCode, Continuation<? super CouponListResponse> continuation);

    /**
     * Takes the same AvailableCouponParam as getAvailableCoupons, but delivers results page by
     * page instead of as one whole list.
     */
    Object getApplicableCoupons(AvailableCouponParam availableCouponParam, Continuation<? super Flow<PagingData<CouponModel>>> continuation);

    Object getAvailableCoupons(AvailableCouponParam availableCouponParam, Continuation<? super java.util.List<CouponModel>> continuation);

    Object getCouponDetail(String couponId, Continuation<? super CouponDetailModel> continuation);

    Object getCouponSummary(Continuation<? super Long> continuation);

    /**
     * page and size pass through unchanged; a caller that leaves out size goes through
     * DefaultImpls, which supplies 20.
     */
    Object getCurrentCouponList(String regionCode, int page, int size, Continuation<? super CouponListResponse> continuation);

    Object getPastCouponList(String regionCode, int page, int size, Continuation<? super CouponListResponse> continuation);

    Object hasNewCoupon(long lastCheckTime, Continuation<? super HasNewCouponResponse> continuation);

    Object registerCoupon(CouponRegisterWithCodeParam couponRegisterWithCodeParam, Continuation<? super CouponModel> continuation);

    Object removeCoupon(long couponId, Continuation<? super Unit> continuation);

    abstract class DefaultImpls {
        /**
         * Bit 4 of mask marks size as left out. For example, mask 4 with size 0 calls
         * getCurrentCouponList(regionCode, page, 20, continuation). Neither regionCode nor page is
         * ever defaulted, and a non-null handler always throws.
         */
        public static Object getCurrentCouponList$default(CouponApi couponApi, String regionCode, int page, int size, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    size = 20;
                }
                return couponApi.getCurrentCouponList(regionCode, page, size, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCurrentCouponList");
        }

        /**
         * Uses the same defaulting as getCurrentCouponList$default: only the size bit is checked,
         * and when it is set, 20 replaces whatever size was passed.
         */
        public static Object getPastCouponList$default(CouponApi couponApi, String regionCode, int page, int size, Continuation continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    size = 20;
                }
                return couponApi.getPastCouponList(regionCode, page, size, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPastCouponList");
        }
    }
}
