/*
 * Obtains a GetFaqUriUseCase from provideGetFaqUriUseCase on the supplied ProvidersModule,
 * forwarding the scope, RideRepositoryImpl and ResourceHelper unchanged, and throws
 * NullPointerException if that returns null.
 */
package db;

import app.channel.GetFaqUriUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.RideRepositoryImpl;
import kotlinx.coroutines.CoroutineScope;
import app.resource.ResourceHelper;

public abstract class ProvidesEtaModule implements Factory {
  public static GetFaqUriUseCase provideGetFaqUriUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, RideRepositoryImpl rideRepository,
      ResourceHelper resourceHelper) {
    return Preconditions.checkNotNullFromProvides($this.provideGetFaqUriUseCase(scope, rideRepository, resourceHelper));
  }
}
