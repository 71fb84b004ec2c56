package app.di;

import app.coupon.source.CouponCountByTimeZoneUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class CouponCountByTimeZoneUseCaseProvisionBinding implements e_2 {
  public static CouponCountByTimeZoneUseCase provide(ProvidersModule instance, F_2 appScope,
      CouponRepositoryImpl2 couponRepository) {
    // Built on the concrete CouponRepositoryImpl2, like the fetch-all and register coupon
    // bindings.
    return i_2.d(instance.provideCouponCountByTimeZoneUseCase(appScope, couponRepository));
  }
}
