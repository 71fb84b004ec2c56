package app.di;

import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import referral.GetReferralVoucherUseCase;
import referrals.ReferralRepository;

public abstract class ProvideGetReferralVoucherUseCaseFactory implements e_2 {

    /**
     * referralRepository precedes rideRepositoryImpl2 here and in the module call. Keep both
     * orders aligned when editing.
     */
    public static GetReferralVoucherUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, ReferralRepository referralRepository, RideRepositoryImpl2 rideRepositoryImpl2) {
        return (GetReferralVoucherUseCase) i_2.d(providersModule.provideGetReferralVoucherUseCase(coroutineDispatcher, referralRepository, rideRepositoryImpl2));
    }
}
