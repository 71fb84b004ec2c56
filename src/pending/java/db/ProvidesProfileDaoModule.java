/*
 * Returns an ExportRideHistoryUseCase produced by provideUserDataSourceUseCase on the caller's
 * ProvidersModule from scope and userRepository, rejecting a null result with
 * NullPointerException.
 */
package db;

import app.account2.ExportRideHistoryUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesProfileDaoModule implements Factory {
  public static ExportRideHistoryUseCase provideExportRideHistoryUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideUserDataSourceUseCase(scope, userRepository));
  }
}
