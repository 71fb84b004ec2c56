/*
 * Produces an ExportDeliveryHistoryUseCase via provideUserDataUseCase on the passed-in
 * ProvidersModule from scope and userRepository; the non-null check throws NullPointerException if
 * that call returns null.
 */
package db;

import app.account2.ExportDeliveryHistoryUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesVerificationModule implements Factory {
  public static ExportDeliveryHistoryUseCase provideExportDeliveryHistoryUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideUserDataUseCase(scope, userRepository));
  }
}
