/*
 * Builds a GetCityUriUseCase by forwarding a CoroutineScope, a LinkLocationRepository and a
 * PolicyLinkSource to provideLocationPolicyUseCase on the supplied ProvidersModule, returning the
 * result only after it is checked to be non-null.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import link.LinkLocationRepository;
import link.PolicyLinkSource;
import app.uri.GetCityUriUseCase;

public abstract class ProvidesLocationModule implements Factory {
  public static GetCityUriUseCase provideGetCityUriUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, LinkLocationRepository locationRepository,
      PolicyLinkSource policyLinkSource) {
    return Preconditions.checkNotNullFromProvides($this.provideLocationPolicyUseCase(scope, locationRepository, policyLinkSource));
  }
}
