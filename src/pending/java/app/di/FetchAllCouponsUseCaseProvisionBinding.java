package app.di;

import app.coupon.source.FetchAllCouponsUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class FetchAllCouponsUseCaseProvisionBinding implements e_2 {
  public static FetchAllCouponsUseCase provide(ProvidersModule instance, F_2 appScope,
      CouponRepositoryImpl2 couponRepository) {
    // Takes the concrete CouponRepositoryImpl2, not the domain.CouponRepository built by
    // CouponRepositoryProvisionBinding.
    return i_2.d(instance.provideFetchAllCouponsUseCase(appScope, couponRepository));
  }
}
