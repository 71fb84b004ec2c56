package app.di;

import app.analytics.AnalyticsTracker;
import app.data.BookingRepositoryImpl;
import app.data.CouponRepositoryImpl2;
import domain.CouponRepository;
import n8.e_2;
import n8.i_2;

public abstract class CouponRepositoryProvisionBinding implements e_2 {
  public static CouponRepository provide(AnalyticsTracker analyticsTracker,
      BookingRepositoryImpl bookingRepository, CouponRepositoryImpl2 couponRepository) {
    // Combines the concrete coupon repository with the BookingRepositoryImpl that
    // DataStoreProvisionBinding builds from TadaDataStore.
    return i_2.d(AppModule.Companion.createCouponRepository(analyticsTracker, bookingRepository, couponRepository));
  }
}
