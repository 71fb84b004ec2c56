/*
 * Supplies a ReferralUrlUseCase built by provideReferralLocationUseCase from the dispatcher, a
 * LocationRepository and a ReferralRepository.
 */
package app.di;

public abstract class TransactionFilterBinding implements dagger.internal.Factory {

    /**
     * Those two repository inputs are the types OAuthSessionBinding and BasicApiSessionBinding
     * create.
     */
    public static app.referral3.ReferralUrlUseCase getTransactionFilter(ProvidersModule module, kotlinx.coroutines.CoroutineDispatcher appScope, app.location.LocationRepository locationRepository, app.referral.repository.ReferralRepository referralRepository) {
        app.referral3.ReferralUrlUseCase result = module.provideReferralLocationUseCase(appScope, locationRepository, referralRepository);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
