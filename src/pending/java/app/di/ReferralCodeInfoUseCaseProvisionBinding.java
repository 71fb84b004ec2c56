/*
 * Creates a ReferralCodeInfoUseCase from the dispatcher and a UserRepository by calling
 * ProvidersModule.provideReferralCodeInfoUseCase.
 */
package app.di;

import app.data.UserRepository;
import referral.ReferralCodeInfoUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReferralCodeInfoUseCaseProvisionBinding implements Factory {
  public static ReferralCodeInfoUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      UserRepository userRepository) {
    // A null returned by the module method becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReferralCodeInfoUseCase(appScope, userRepository));
  }
}
