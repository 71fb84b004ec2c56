package app.di;

public abstract class TransactionFilterBinding implements n8.e_2 {

    /**
     * Builds ReferralUrlUseCase from the app.location.LocationRepository of OAuthSessionBinding
     * and the ReferralRepository of BasicApiSessionBinding.
     */
    public static app.referral3.ReferralUrlUseCase getTransactionFilter(ProvidersModule module, kotlinx.coroutines.F_2 appScope, app.location.LocationRepository locationRepository, app.referral.repository.ReferralRepository referralRepository) {
        app.referral3.ReferralUrlUseCase result = module.provideReferralLocationUseCase(appScope, locationRepository, referralRepository);
        return n8.i_2.d(result);
    }
}
