/*
 * Supplies a GetFaqsUriUseCase made by provideGetFaqsUriUseCase on the caller's ProvidersModule
 * from the scope, a LinkLocationRepository and a PolicyLinkSource; a null result raises
 * NullPointerException.
 */
package db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import link.LinkLocationRepository;
import link.PolicyLinkSource;
import app.uri.GetFaqsUriUseCase;

public abstract class ProvidesMapModule implements Factory {
  public static GetFaqsUriUseCase provideGetFaqsUriUseCase(app.di.ProvidersModule $this,
      CoroutineScope scope, LinkLocationRepository locationRepository,
      PolicyLinkSource policyLinkSource) {
    return Preconditions.checkNotNullFromProvides($this.provideGetFaqsUriUseCase(scope, locationRepository, policyLinkSource));
  }
}
