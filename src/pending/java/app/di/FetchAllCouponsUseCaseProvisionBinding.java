/*
 * Produces a FetchAllCouponsUseCase by passing the dispatcher and a CouponRepositoryImpl2 to
 * ProvidersModule.provideFetchAllCouponsUseCase.
 */
package app.di;

import app.coupon.source.FetchAllCouponsUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class FetchAllCouponsUseCaseProvisionBinding implements Factory {
  public static FetchAllCouponsUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      CouponRepositoryImpl2 couponRepository) {
    // The coupon-count and register-coupon bindings take the same repository type; null results
    // throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFetchAllCouponsUseCase(appScope, couponRepository));
  }
}
