/*
 * Builds a CheckLocationPolicyUseCase from a dispatcher, a LocationRepository and a
 * PolicyLinkSource through the given ProvidersModule.
 */
package app.di;

import app.uri.CheckLocationPolicyUseCase;
import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import policy.LocationRepository;
import policy.PolicyLinkSource;

public abstract class ProvideCheckLocationPolicyUseCaseFactory implements Factory {

    /**
     * This LocationRepository is the one from the policy package, not the app.location type used
     * by the location factories.
     */
    public static CheckLocationPolicyUseCase provide(ProvidersModule providersModule, CoroutineDispatcher coroutineDispatcher, LocationRepository locationRepository, PolicyLinkSource policyLinkSource) {
        // A null result throws NullPointerException.
        return (CheckLocationPolicyUseCase) Preconditions.checkNotNullFromProvides(providersModule.provideCheckLocationPolicyUseCase(coroutineDispatcher, locationRepository, policyLinkSource));
    }
}
