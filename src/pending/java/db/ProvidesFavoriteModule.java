/*
 * Returns an OAuthLoginUseCase obtained from provideUserStateUseCase on the passed-in module with
 * scope and userRepository, rejecting a null result with NullPointerException.
 */
package db;

import app.account2.OAuthLoginUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesFavoriteModule implements Factory {
  public static OAuthLoginUseCase provideOAuthLoginUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideUserStateUseCase(scope, userRepository));
  }
}
