package app.di;

import app.uri.GetPolicyUriUseCase;
import kotlinx.coroutines.F_2;
import n8.e_2;
import n8.i_2;
import policy.LocationRepository;
import policy.PolicyLinkSource;

public abstract class ProvideGetPolicyUriUseCaseFactory implements e_2 {

    /**
     * Same inputs and order as the location policy factory, routed to provideGetPolicyUriUseCase
     * instead.
     */
    public static GetPolicyUriUseCase provide(ProvidersModule providersModule, F_2 coroutineDispatcher, LocationRepository locationRepository, PolicyLinkSource policyLinkSource) {
        return (GetPolicyUriUseCase) i_2.d(providersModule.provideGetPolicyUriUseCase(coroutineDispatcher, locationRepository, policyLinkSource));
    }
}
