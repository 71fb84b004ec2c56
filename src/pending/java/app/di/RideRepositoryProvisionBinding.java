/*
 * Supplies a rideapi.RideRepository from a TadaApi, PreferenceStorage, a RideRepositoryImpl2 and a
 * RegionMapper through AppModule.Companion.provideJourneyRepository.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.mapper2.RegionMapper;
import app.preferences.PreferenceStorage;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import rideapi.RideRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RideRepositoryProvisionBinding implements Factory {
  public static RideRepository provide(TadaApi api, PreferenceStorage preferenceStorage,
      RideRepositoryImpl2 rideRepositoryImpl, RegionMapper regionMapper) {
    // This rideapi.RideRepository is a different type from the repository.RideRepository taken by
    // the push-notification binding; null results throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideJourneyRepository(api, preferenceStorage, rideRepositoryImpl, regionMapper));
  }
}
