/*
 * Builds the LocationRepository by handing ten collaborators to the companion's
 * provideRegionRepository and rejecting a null result. The factory holds no fields, so all state
 * lives in the repository the companion returns.
 */
package app.di;

import app.data.RideRepositoryImpl2;
import app.location.LocationRepository;
import app.location4.FusedLocationProviderClient2;
import app.mapper2.AvailableRegionMapper;
import app.mapper2.LocationMapper;
import app.mapper2.PlaceMapper;
import app.mapper2.RegionCodeMapper;
import app.mapper2.RegionMapper;
import app.mapper2.RestrictedAreaDomainMapper;
import io.cyvenor.tada.rider.network.legacy.api.TadaApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ProvideLocationRepositoryFactory implements Factory {

    /**
     * Arguments are forwarded in the order they arrive. Both TadaApi parameters have the same
     * type, so swapping them still compiles; keep their order in step with the companion's
     * signature.
     */
    public static LocationRepository provide(TadaApi tadaApi, TadaApi tadaApi2, AvailableRegionMapper availableRegionMapper, RegionMapper regionMapper, RegionCodeMapper regionCodeMapper, FusedLocationProviderClient2 fusedLocationProviderClient2, LocationMapper locationMapper, RestrictedAreaDomainMapper restrictedAreaDomainMapper, PlaceMapper placeMapper, RideRepositoryImpl2 rideRepositoryImpl2) {
        // A null result throws NullPointerException and never reaches the caller.
        return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideRegionRepository(tadaApi, tadaApi2, availableRegionMapper, regionMapper, regionCodeMapper, fusedLocationProviderClient2, locationMapper, restrictedAreaDomainMapper, placeMapper, rideRepositoryImpl2));
    }
}
