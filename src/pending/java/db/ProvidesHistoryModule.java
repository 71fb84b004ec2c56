/*
 * Supplies a ShouldFetchUseCase from the matching provideShouldFetchUseCase method of the given
 * ProvidersModule, with scope and UserRepository forwarded and a null result rejected by
 * NullPointerException.
 */
package db;

import app.account2.ShouldFetchUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesHistoryModule implements Factory {
  public static ShouldFetchUseCase provideShouldFetchUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideShouldFetchUseCase(scope, userRepository));
  }
}
