package app.di;

public abstract class MerchantFeedbackBinding implements n8.e_2 {

    /**
     * Yields CouponDetailUseCase, built by the module from the app scope and
     * CouponRepositoryImpl2.
     */
    public static app.coupon.source.CouponDetailUseCase getMerchantFeedback(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.CouponRepositoryImpl2 couponRepository) {
        app.coupon.source.CouponDetailUseCase result =
                module.provideCouponUseCase(appScope, couponRepository);
        return n8.i_2.d(result);
    }
}
