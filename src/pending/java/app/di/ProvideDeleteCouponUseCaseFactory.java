package app.di;

import app.coupon.source.DeleteCouponUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ProvideDeleteCouponUseCaseFactory implements e_2 {

    /**
     * Requires the concrete CouponRepositoryImpl2. The module result is cast to
     * DeleteCouponUseCase.
     */
    public static DeleteCouponUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, CouponRepositoryImpl2 couponRepositoryImpl2) {
        return (DeleteCouponUseCase) i_2.d(providersModule.provideDeleteCouponUseCase(coroutineDispatcher, couponRepositoryImpl2));
    }
}
