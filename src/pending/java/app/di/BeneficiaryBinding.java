package app.di;

public abstract class BeneficiaryBinding implements n8.e_2 {

    /**
     * Yields ReferralPageUseCase, built by the module from the app scope and user repository.
     */
    public static referral.ReferralPageUseCase getBeneficiary(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.data.UserRepository userRepository) {
        referral.ReferralPageUseCase result = module.provideReferralPageUseCase(appScope, userRepository);
        return n8.i_2.d(result);
    }
}
