/*
 * Builds a CouponCountByTimeZoneUseCase from the dispatcher and a CouponRepositoryImpl2 by calling
 * ProvidersModule.provideCouponCountByTimeZoneUseCase.
 */
package app.di;

import app.coupon.source.CouponCountByTimeZoneUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CouponCountByTimeZoneUseCaseProvisionBinding implements Factory {
  public static CouponCountByTimeZoneUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      CouponRepositoryImpl2 couponRepository) {
    // The repository passed in is the concrete CouponRepositoryImpl2, not domain.CouponRepository;
    // null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCouponCountByTimeZoneUseCase(appScope, couponRepository));
  }
}
