/*
 * Supplies a ReferralShareUseCase: the dispatcher plus the user, referral, clutch and ride
 * repositories, a ResourceHelper and a PriceFormatter go to provideReferralShareUseCase in that
 * order.
 */
package app.di;

public abstract class PaymentRouteBinding implements dagger.internal.Factory {

    /**
     * The ReferralRepository input is the type BasicApiSessionBinding creates.
     */
    public static referral.ReferralShareUseCase getPaymentRoute(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.UserRepository userRepository, app.referral.repository.ReferralRepository referralRepository, app.data.ClutchRepositoryImpl clutchRepository, app.data.RideRepositoryImpl2 rideRepository, app.resource.ResourceHelper resourceHelper, app.pricing.PriceFormatter priceFormatter) {
        referral.ReferralShareUseCase result = module.provideReferralShareUseCase(appScope, userRepository, referralRepository, clutchRepository, rideRepository, resourceHelper, priceFormatter);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
