/*
 * Creates a RiderFaqUrlBuilder from the dispatcher and a placedata.LocationRepository by calling
 * ProvidersModule.provideRiderFaqUrlBuilder.
 */
package app.di;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.place2.RiderFaqUrlBuilder;
import placedata.LocationRepository;

public abstract class RiderFaqUrlBuilderProvisionBinding implements Factory {
  public static RiderFaqUrlBuilder provide(ProvidersModule instance, CoroutineDispatcher appScope,
      LocationRepository regionRepository) {
    // This is placedata.LocationRepository, not the domain.LocationRepository built by
    // LocationRepositoryProvisionBinding.
    return Preconditions.checkNotNullFromProvides(instance.provideRiderFaqUrlBuilder(appScope, regionRepository));
  }
}
