package app.di;

public abstract class TransactionSearchBinding implements n8.e_2 {

    /**
     * Yields HomeStatusUseCase, which draws on the inbox, ride and coupon repositories together
     * through provideInboxCouponUseCase.
     */
    public static app.channel.HomeStatusUseCase getTransactionSearch(
            ProvidersModule module,
            kotlinx.coroutines.F_2 appScope,
            app.data.InboxRepository inboxRepository,
            app.data.RideRepositoryImpl2 rideRepository,
            app.data.CouponRepositoryImpl2 couponRepository) {
        app.channel.HomeStatusUseCase result =
                module.provideInboxCouponUseCase(appScope, inboxRepository, rideRepository, couponRepository);
        return n8.i_2.d(result);
    }
}
