/*
 * Supplies a HomeStatusUseCase; provideInboxCouponUseCase builds it from the dispatcher plus the
 * inbox, ride and coupon repositories, in that order.
 */
package app.di;

public abstract class TransactionSearchBinding implements dagger.internal.Factory {

    public static app.channel.HomeStatusUseCase getTransactionSearch(
            ProvidersModule module,
            kotlinx.coroutines.CoroutineDispatcher appScope,
            app.data.InboxRepository inboxRepository,
            app.data.RideRepositoryImpl2 rideRepository,
            app.data.CouponRepositoryImpl2 couponRepository) {
        app.channel.HomeStatusUseCase result =
                module.provideInboxCouponUseCase(appScope, inboxRepository, rideRepository, couponRepository);
        // A null result throws NullPointerException; otherwise the object is returned unchanged.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
