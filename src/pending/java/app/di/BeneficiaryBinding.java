/*
 * Supplies a ReferralPageUseCase built by provideReferralPageUseCase from the dispatcher and
 * UserRepository.
 */
package app.di;

public abstract class BeneficiaryBinding implements dagger.internal.Factory {

    public static referral.ReferralPageUseCase getBeneficiary(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.data.UserRepository userRepository) {
        referral.ReferralPageUseCase result = module.provideReferralPageUseCase(appScope, userRepository);
        // A null from the module becomes a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
