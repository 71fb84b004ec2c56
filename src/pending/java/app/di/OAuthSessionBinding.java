/*
 * Creates the app.location.LocationRepository through
 * ServiceLocator.DefaultServiceLocator.createLocationRepository from the ride repository, a
 * location client and three mappers, with no dispatcher.
 */
package app.di;

public abstract class OAuthSessionBinding implements dagger.internal.Factory {

    /**
     * The RegionMapper input is the type GuestSessionBinding returns, and the result type is what
     * TransactionFilterBinding takes.
     */
    public static app.location.LocationRepository getOAuthSession(app.data.RideRepositoryImpl2 rideRepository, app.location4.FusedLocationProviderClient2 fusedLocationClient, app.mapper2.LocationMapper locationMapper, app.mapper2.RegionMapper regionMapper, app.mapper2.RegionCodeMapper regionCodeMapper) {
        app.location.LocationRepository result = ServiceLocator.DefaultServiceLocator.createLocationRepository(rideRepository, fusedLocationClient, locationMapper, regionMapper, regionCodeMapper);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
