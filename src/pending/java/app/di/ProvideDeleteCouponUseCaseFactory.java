/*
 * Builds a DeleteCouponUseCase from a dispatcher and the concrete CouponRepositoryImpl2 through
 * the given ProvidersModule.
 */
package app.di;

import app.coupon.source.DeleteCouponUseCase;
import app.data.CouponRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideDeleteCouponUseCaseFactory implements Factory {

    public static DeleteCouponUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, CouponRepositoryImpl2 couponRepositoryImpl2) {
        // The module is called directly, so it must be non-null. A null result throws
        // NullPointerException.
        return (DeleteCouponUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideDeleteCouponUseCase(coroutineDispatcher, couponRepositoryImpl2));
    }
}
