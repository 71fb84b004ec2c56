package app.di;

import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import app.place2.RiderFaqUrlBuilder;
import placedata.LocationRepository;

public abstract class RiderFaqUrlBuilderProvisionBinding implements e_2 {
  /**
   * regionRepository is placedata.LocationRepository, not the domain.LocationRepository returned
   * by LocationRepositoryProvisionBinding.
   */
  public static RiderFaqUrlBuilder provide(ProvidersModule instance, F_2 appScope,
      LocationRepository regionRepository) {
    return i_2.d(instance.provideRiderFaqUrlBuilder(appScope, regionRepository));
  }
}
