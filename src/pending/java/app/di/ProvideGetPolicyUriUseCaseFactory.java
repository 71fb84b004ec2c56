/*
 * Builds a GetPolicyUriUseCase from a dispatcher, a LocationRepository and a PolicyLinkSource
 * through the given ProvidersModule.
 */
package app.di;

import app.uri.GetPolicyUriUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import policy.LocationRepository;
import policy.PolicyLinkSource;

public abstract class ProvideGetPolicyUriUseCaseFactory implements Factory {

    /**
     * It takes the same three inputs as the check-location-policy factory, and its
     * LocationRepository also comes from the policy package.
     */
    public static GetPolicyUriUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, LocationRepository locationRepository, PolicyLinkSource policyLinkSource) {
        // A null result throws NullPointerException.
        return (GetPolicyUriUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideGetPolicyUriUseCase(coroutineDispatcher, locationRepository, policyLinkSource));
    }
}
