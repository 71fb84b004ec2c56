package app.di;

public abstract class PaymentIntentBinding implements n8.e_2 {

    /**
     * All three repositories come from app.coupon.repository; its LocationRepository differs from
     * the app.location and app.place types of that name.
     */
    public static app.coupon.update.CouponLocationUseCase getPaymentIntent(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.coupon.repository.CouponRepository couponRepository,
            app.coupon.repository.TimeRepository timeRepository,
            app.coupon.repository.LocationRepository locationRepository) {
        app.coupon.update.CouponLocationUseCase result =
                module.provideCouponLocationUseCase(
                        appScope, couponRepository, timeRepository, locationRepository);
        return n8.i_2.d(result);
    }
}
