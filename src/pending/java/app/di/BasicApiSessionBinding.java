/*
 * Creates the ReferralRepository through
 * ServiceLocator.DefaultServiceLocator.createReferralRepository from TadaBasicApi and
 * ReferralMapper, with no dispatcher.
 */
package app.di;

public abstract class BasicApiSessionBinding implements dagger.internal.Factory {

    /**
     * Its result type is what PaymentRouteBinding and TransactionFilterBinding take as
     * referralRepository.
     */
    public static app.referral.repository.ReferralRepository getBasicApiSession(io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi tadaBasicApi, app.mapper2.ReferralMapper referralMapper) {
        app.referral.repository.ReferralRepository result = ServiceLocator.DefaultServiceLocator.createReferralRepository(tadaBasicApi, referralMapper);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
