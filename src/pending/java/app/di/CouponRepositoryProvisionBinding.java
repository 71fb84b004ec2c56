/*
 * Combines an AnalyticsTracker, a BookingRepositoryImpl and a CouponRepositoryImpl2 into a
 * domain.CouponRepository through AppModule.Companion.provideCouponRepository.
 */
package app.di;

import app.analytics.AnalyticsTracker;
import app.data.BookingRepositoryImpl;
import app.data.CouponRepositoryImpl2;
import domain.CouponRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class CouponRepositoryProvisionBinding implements Factory {
  public static CouponRepository provide(AnalyticsTracker analyticsTracker,
      BookingRepositoryImpl bookingRepository, CouponRepositoryImpl2 couponRepository) {
    // No module instance is needed because the call goes through the companion; the
    // BookingRepositoryImpl is the type that DataStoreProvisionBinding supplies, and a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideCouponRepository(analyticsTracker, bookingRepository, couponRepository));
  }
}
