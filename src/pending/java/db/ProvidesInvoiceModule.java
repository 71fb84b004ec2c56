/*
 * Produces a FetchAvailableCouponsUseCase by calling provideCouponRepositoryUseCase on the given
 * ProvidersModule with the CoroutineScope and CouponRepositoryImpl; a null return value throws
 * NullPointerException.
 */
package db;

import app.coupon.source.FetchAvailableCouponsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.CouponRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesInvoiceModule implements Factory {
  public static FetchAvailableCouponsUseCase provideFetchAvailableCouponsUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, CouponRepositoryImpl couponRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideCouponRepositoryUseCase(scope, couponRepository));
  }
}
