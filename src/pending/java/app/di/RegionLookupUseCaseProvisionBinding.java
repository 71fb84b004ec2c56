/*
 * Builds a RegionLookupUseCase by passing the dispatcher, a RideRepositoryImpl2, an
 * InboxRepository and PreferenceStorage to ProvidersModule.provideRegionLookupUseCase.
 */
package app.di;

import app.data.InboxRepository;
import app.data.RideRepositoryImpl2;
import app.preferences.PreferenceStorage;
import ride.RegionLookupUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RegionLookupUseCaseProvisionBinding implements Factory {
  public static RegionLookupUseCase provide(ProvidersModule instance, CoroutineDispatcher appScope,
      RideRepositoryImpl2 rideRepository, InboxRepository inboxRepository,
      PreferenceStorage preferenceStorage) {
    // The order is ride repository, inbox repository, then storage, matching the parameters; a
    // null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRegionLookupUseCase(appScope, rideRepository, inboxRepository, preferenceStorage));
  }
}
