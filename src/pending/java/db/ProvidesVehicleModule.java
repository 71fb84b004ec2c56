/*
 * Supplies an UpdateUserUseCase built by provideDataStoreUserUseCase on the given ProvidersModule
 * from the scope, a UserRepository and a BookingRepositoryImpl, rejecting a null result with
 * NullPointerException.
 */
package db;

import app.account2.UpdateUserUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.BookingRepositoryImpl;
import data.UserRepository;
import kotlinx.coroutines.CoroutineScope;

public abstract class ProvidesVehicleModule implements Factory {
  public static UpdateUserUseCase provideUpdateUserUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, UserRepository userRepository, BookingRepositoryImpl bookingRepository) {
    return Preconditions.checkNotNullFromProvides($this.provideDataStoreUserUseCase(scope, userRepository, bookingRepository));
  }
}
