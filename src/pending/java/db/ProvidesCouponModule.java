/*
 * Gets an ImeiUseCase by calling provideUserInfoUseCase on the supplied module with scope and
 * userRepository; a null return throws NullPointerException.
 */
package db;

import app.account2.ImeiUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesCouponModule implements Factory {
  public static ImeiUseCase provideImeiUseCase(app.di.ProvidersModule $this, CoroutineScope scope,
      UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideUserInfoUseCase(scope, userRepository));
  }
}
