package app.di;

import app.data.PlaceRepositoryImpl;
import app.data.RideRepositoryImpl2;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.ride.NearbyDriversAndPois;

public abstract class NearbyDriversAndPoisProvisionBinding implements e_2 {
  public static NearbyDriversAndPois provide(ProvidersModule instance, F_2 appScope,
      RideRepositoryImpl2 rideRepository, PlaceRepositoryImpl repository) {
    // The ride repository comes before the place repository, as provideNearbyDriversAndPois
    // expects; both are concrete types.
    return i_2.d(instance.provideNearbyDriversAndPois(appScope, rideRepository, repository));
  }
}
