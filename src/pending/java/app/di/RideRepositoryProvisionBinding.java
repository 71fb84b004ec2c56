package app.di;

import app.data.RideRepositoryImpl2;
import app.mapper2.RegionMapper;
import app.preferences.PreferenceStorage;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import rideapi.RideRepository;
import n8.e_2;
import n8.i_2;

public abstract class RideRepositoryProvisionBinding implements e_2 {
  public static RideRepository provide(TadaApi api, PreferenceStorage preferenceStorage,
      RideRepositoryImpl2 rideRepositoryImpl, RegionMapper regionMapper) {
    // Builds rideapi.RideRepository using the concrete RideRepositoryImpl2; this type differs from
    // the ridedata.RideRepository the push handler takes.
    return i_2.d(AppModule.Companion.createRideRepository(api, preferenceStorage, rideRepositoryImpl, regionMapper));
  }
}
