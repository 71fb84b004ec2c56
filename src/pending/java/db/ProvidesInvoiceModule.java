package db;

import app.coupon.source.FetchAvailableCouponsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.CouponRepositoryImpl;
import kotlinx.coroutines.F_2;

public abstract class ProvidesInvoiceModule implements Factory {
  public static FetchAvailableCouponsUseCase provideFetchAvailableCouponsUseCase(
      RemoteDataSource $this, F_2 scope, CouponRepositoryImpl couponRepository) {
    // FetchAvailableCouponsUseCase comes from provideCouponRepositoryUseCase; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides($this.provideCouponRepositoryUseCase(scope, couponRepository));
  }
}
