/*
 * Supplies a CouponLocationUseCase from the dispatcher and three repositories, passed to
 * provideCouponLocationUseCase in declaration order.
 */
package app.di;

public abstract class PaymentIntentBinding implements dagger.internal.Factory {

    /**
     * All three repositories come from app.coupon.repository; this LocationRepository is a
     * different type from the app.location and app.place.repository LocationRepository types used
     * by other bindings.
     */
    public static app.coupon.update.CouponLocationUseCase getPaymentIntent(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.coupon.repository.CouponRepository couponRepository,
            app.coupon.repository.TimeRepository timeRepository,
            app.coupon.repository.LocationRepository locationRepository) {
        app.coupon.update.CouponLocationUseCase result =
                module.provideCouponLocationUseCase(
                        appScope, couponRepository, timeRepository, locationRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
