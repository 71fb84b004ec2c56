/*
 * Builds a domain.LocationRepository from a RideRepositoryImpl2, a FusedLocationProviderClient2, a
 * LocationMapper and a RegionMapper through AppModule.Companion.createLocationRepository.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import domain.LocationRepository;
import app.location4.FusedLocationProviderClient2;
import app.mapper2.LocationMapper;
import app.mapper2.RegionMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class LocationRepositoryProvisionBinding implements Factory {
  public static LocationRepository provide(RideRepositoryImpl2 rideRepository,
      FusedLocationProviderClient2 fusedLocationProviderClient,
      LocationMapper locationMapper, RegionMapper regionMapper) {
    // The companion method's name starts with create rather than provide; the arguments keep their
    // declared order, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.createLocationRepository(rideRepository, fusedLocationProviderClient, locationMapper, regionMapper));
  }
}
