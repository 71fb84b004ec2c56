package app.di;

import app.data.UserRepository;
import referral.ReferralCodeInfoUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class ReferralCodeInfoUseCaseProvisionBinding implements e_2 {
  public static ReferralCodeInfoUseCase provide(ProvidersModule instance, F_2 appScope,
      UserRepository userRepository) {
    // UserRepository alone is forwarded beside appScope to provideReferralCodeInfoUseCase.
    return i_2.d(instance.provideReferralCodeInfoUseCase(appScope, userRepository));
  }
}
