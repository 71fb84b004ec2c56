/*
 * Creates a ClutchReferralEventUseCase by forwarding the scope, a ClutchRepositoryImpl and a
 * UserRepository to provideClutchUserUseCase on the caller's ProvidersModule; the result is
 * returned only when it is not null.
 */
package db;

import app.zalnobex.ClutchReferralEventUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ClutchRepositoryImpl;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesReceiptModule implements Factory {
  public static ClutchReferralEventUseCase provideClutchReferralEventUseCase(
      app.di.ProvidersModule $this, CoroutineScope scope, ClutchRepositoryImpl clutchRepository,
      UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideClutchUserUseCase(scope, clutchRepository, userRepository));
  }
}
