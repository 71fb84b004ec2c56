/*
 * Supplies a CouponListByTimeZoneUseCase through the method of the same name on the given
 * ProvidersModule, passing the CoroutineScope and CouponRepositoryImpl along; a null result throws
 * NullPointerException.
 */
package db;

import app.coupon.source.CouponListByTimeZoneUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.CouponRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesDispatchModule implements Factory {
  public static CouponListByTimeZoneUseCase provideCouponListByTimeZoneUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, CouponRepositoryImpl couponRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideCouponListByTimeZoneUseCase(scope, couponRepository));
  }
}
