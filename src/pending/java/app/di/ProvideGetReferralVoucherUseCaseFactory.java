/*
 * Builds a GetReferralVoucherUseCase from a dispatcher, a ReferralRepository and the ride
 * repository through the given ProvidersModule.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import referral.GetReferralVoucherUseCase;
import referrals.ReferralRepository;

public abstract class ProvideGetReferralVoucherUseCaseFactory implements Factory {

    /**
     * The ReferralRepository comes from the referrals package and the use case type from referral.
     * The two repositories are forwarded unchecked.
     */
    public static GetReferralVoucherUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, ReferralRepository referralRepository, RideRepositoryImpl2 rideRepositoryImpl2) {
        // A null result throws NullPointerException.
        return (GetReferralVoucherUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetReferralVoucherUseCase(coroutineDispatcher, referralRepository, rideRepositoryImpl2));
    }
}
