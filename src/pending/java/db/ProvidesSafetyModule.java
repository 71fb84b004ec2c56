/*
 * Supplies a GetUserReferralCodeUseCase from the method of the same name on the passed-in
 * ProvidersModule, forwarding scope and UserRepository; a null result is rejected with
 * NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;
import referral.GetUserReferralCodeUseCase;

public abstract class ProvidesSafetyModule implements Factory {
  public static GetUserReferralCodeUseCase provideGetUserReferralCodeUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideGetUserReferralCodeUseCase(scope, userRepository));
  }
}
