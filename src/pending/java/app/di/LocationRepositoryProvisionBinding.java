package app.di;

import app.data.RideRepositoryImpl2;
import domain.LocationRepository;
import app.location4.FusedLocationProviderClient2;
import app.mapper2.LocationMapper;
import app.mapper2.RegionMapper;
import n8.e_2;
import n8.i_2;

/**
 * Returns domain.LocationRepository, a different type from placedata.LocationRepository;
 * AppModule.Companion builds it without a module instance.
 */
public abstract class LocationRepositoryProvisionBinding implements e_2 {
  public static LocationRepository provide(RideRepositoryImpl2 rideRepository,
      FusedLocationProviderClient2 fusedLocationProviderClient,
      LocationMapper locationMapper, RegionMapper regionMapper) {
    return i_2.d(AppModule.Companion.createLocationRepository(rideRepository, fusedLocationProviderClient, locationMapper, regionMapper));
  }
}
