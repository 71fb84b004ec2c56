package app.di;

import app.analytics.AnalyticsTracker;
import app.coupon.source.RegisterCouponUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class RegisterCouponUseCaseProvisionBinding implements e_2 {
  public static RegisterCouponUseCase provide(ProvidersModule instance, F_2 appScope,
      CouponRepositoryImpl2 couponRepository, AnalyticsTracker analyticsTracker) {
    // AnalyticsTracker is forwarded after the coupon repository; both go to
    // provideRegisterCouponUseCase with appScope first.
    return i_2.d(instance.provideRegisterCouponUseCase(appScope, couponRepository, analyticsTracker));
  }
}
