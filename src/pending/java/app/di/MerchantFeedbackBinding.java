/*
 * Supplies a CouponDetailUseCase built by provideCouponUseCase from the dispatcher and
 * CouponRepositoryImpl2.
 */
package app.di;

public abstract class MerchantFeedbackBinding implements dagger.internal.Factory {

    public static app.coupon.source.CouponDetailUseCase getMerchantFeedback(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.CouponRepositoryImpl2 couponRepository) {
        app.coupon.source.CouponDetailUseCase result =
                module.provideCouponUseCase(appScope, couponRepository);
        // Because of this check, the caller gets either a non-null use case or a
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
