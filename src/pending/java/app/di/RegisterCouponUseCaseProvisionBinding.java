/*
 * Supplies a RegisterCouponUseCase from the dispatcher, a CouponRepositoryImpl2 and an
 * AnalyticsTracker through ProvidersModule.provideRegisterCouponUseCase.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.coupon.source.RegisterCouponUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RegisterCouponUseCaseProvisionBinding implements Factory {
  public static RegisterCouponUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      CouponRepositoryImpl2 couponRepository, AnalyticsTracker analyticsTracker) {
    // Here the repository comes before the tracker, while CouponRepositoryProvisionBinding passes
    // the tracker first; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRegisterCouponUseCase(appScope, couponRepository, analyticsTracker));
  }
}
