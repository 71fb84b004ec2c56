package app.di;

import app.data.InboxRepository;
import app.data.RideRepositoryImpl2;
import app.preferences.PreferenceStorage;
import ride.RegionLookupUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;

public abstract class RegionLookupUseCaseProvisionBinding implements e_2 {
  public static RegionLookupUseCase provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository, InboxRepository inboxRepository,
      PreferenceStorage preferenceStorage) {
    // Three dependencies in fixed order: ride repository, inbox repository, then preference
    // storage, matching provideRegionLookupUseCase.
    return i_2.d(instance.provideRegionLookupUseCase(appScope, rideRepository, inboxRepository, preferenceStorage));
  }
}
